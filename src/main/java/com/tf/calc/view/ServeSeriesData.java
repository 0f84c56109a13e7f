/*
 * Holds one series edit value: series index, name text and cell range.
 */
package com.tf.calc.view;

import com.tf.cvcalc.doc.CellRangeList;

class ServeSeriesData {
    final int index;
    String text;
    CellRangeList range;

    ServeSeriesData(int index) { this.index = index; }
}
