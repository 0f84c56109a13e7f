package com.tf.cvcalc.doc.chart.util;

/** The kinds of chart edit commands. */
public class ChartCommandTypes {
    public static final int DATA_RANGE = 1, SERIES_NAME = 2, SERIES_VALUES = 3, TITLE = 4, FORMAT = 5;
}
