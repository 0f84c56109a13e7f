package com.tf.calc.view.chart.exception;

import com.tf.cvcalc.doc.chart.exception.ChartDataException;

/** Thrown when a series formula cannot be parsed. */
public class InvalidFormulaException extends ChartDataException {
}
