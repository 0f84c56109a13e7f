package com.tf.cvcalc.doc.chart.exception;

/** Thrown when a data range does not make a valid chart. */
public class InvalidChartRangeException extends ChartRangeException {
}
