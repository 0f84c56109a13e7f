package com.tf.calc.view.chart.exception;

import com.tf.cvcalc.doc.chart.exception.ChartDataException;

/** Thrown when a reference names a missing sheet, or a series name is not one cell. */
public class InvalidReferenceException extends ChartDataException {
}
