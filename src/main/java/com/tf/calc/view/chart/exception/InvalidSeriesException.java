package com.tf.calc.view.chart.exception;

import com.tf.cvcalc.doc.chart.exception.ChartDataException;

/** Thrown when a series cannot be created. */
public class InvalidSeriesException extends ChartDataException {
}
