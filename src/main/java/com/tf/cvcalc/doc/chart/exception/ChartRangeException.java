package com.tf.cvcalc.doc.chart.exception;

/** Thrown when a range cannot be used by a chart. */
public class ChartRangeException extends ChartException {
}
