package com.tf.cvcalc.doc.chart.exception;

/** Thrown when a data range holds no chart data. */
public class EmptyChartRangeException extends ChartRangeException {
}
