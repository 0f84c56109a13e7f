package com.tf.calc.view.chart.exception;

import com.tf.cvcalc.doc.chart.exception.ChartDataException;

/** Thrown when a category range is not a single row or column. */
public class InvalidCategoryException extends ChartDataException {
}
