package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.CellRangeList;

/** A series' index, name and one of its ranges, as a series dialog shows it. */
public class SeriesReference {
    public final int index;
    public final String name;
    public final CellRangeList range;

    public SeriesReference(int index, String name, CellRangeList range) {
        this.index = index;
        this.name = name;
        this.range = range;
    }
}
