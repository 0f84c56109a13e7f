/*
 * Stores arrays of values by kind and series index, along with where the data lies (first row,
 * first column, column count, row count) and a source type.
 */
package com.tf.cvcalc.doc.chart;

import java.util.*;

/** The literal data of a chart by kind (1 values, 2 categories, 3 bubbles) and series. */
public class ChartDataTable {
    private final Map<Integer, List<Double[]>> data = new HashMap<Integer, List<Double[]>>();
    private final int[] place;
    private byte sourceType;

    public ChartDataTable(int firstRow, int firstColumn, int columns, int rows) {
        place = new int[] {firstRow, firstColumn, columns, rows};
    }

    public void setSourceType(byte v) { sourceType = v; }

    public void setValues(int type, int series, Double[] values) {
        List<Double[]> list = data.containsKey(type) ? data.get(type) : new ArrayList<Double[]>();
        // Pads the series list with nulls until the index exists: setValues(1, 2, v) on an empty
        // kind gives [null, null, v].
        while (list.size() <= series) {
            list.add(null);
        }
        list.set(series, values);
        data.put(type, list);
    }

    public void removeValues(int type, int series) {
        if (data.containsKey(type) && series < data.get(type).size()) {
            // Removal by index shifts the later series down by one, unlike setValues, which keeps
            // indexes stable; an index out of range is ignored.
            data.get(type).remove(series);
        }
    }
}
