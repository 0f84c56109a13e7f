package com.tf.cvcalc.doc.chart;

/** The format of a series' points: its colour's palette index. */
public class DataFormat {
    private short index;

    public void setIndex(short v) { index = v; }
}
