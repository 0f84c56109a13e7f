package com.tf.calc.view.chart.exception;

import com.tf.cvcalc.doc.chart.exception.ChartDataException;

/** Thrown when series values are not a single row or column. */
public class InvalidValuesException extends ChartDataException {
}
