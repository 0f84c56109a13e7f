package com.tf.calc.view.chart.exception;

import com.tf.cvcalc.doc.chart.exception.ChartDataException;

/** Thrown when a chart would hold more series than it may. */
public class SeriesLimitException extends ChartDataException {
}
