package com.tf.cvcalc.doc.chart.exception;

/** Thrown when chart data is not valid. */
public class ChartDataException extends ChartException {
}
