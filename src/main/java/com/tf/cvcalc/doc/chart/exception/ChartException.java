package com.tf.cvcalc.doc.chart.exception;

/** The root of the checked chart exceptions. */
public class ChartException extends Exception {
}
