package com.tf.calc.view.chart.exception;

import com.tf.cvcalc.doc.chart.exception.ChartException;

/** Thrown when a chart title is too long. */
public class InvalidTitleException extends ChartException {
}
