/*
 * Maps column indexes to ColumnInfo records and turns them into pixel widths at a zoom; a column
 * without a record uses DEFAULT_WIDTH.
 */
package com.tf.cvcalc.doc;

import java.util.HashMap;
import java.util.Map;

/**
 * The widths and hidden flags of the columns of a sheet.
 */
public class ColumnLayout {
    public static final short DEFAULT_WIDTH = 64;

    protected final Map<Integer, ColumnInfo> columns = new HashMap<Integer, ColumnInfo>();

    public short getWidth(int column, float zoom) {
        ColumnInfo info = columns.get(Integer.valueOf(column));
        if (info == null) {
            return (short) (DEFAULT_WIDTH * zoom);
        }
        // A hidden column is 0 wide at any zoom, and the cast truncates: 64 at zoom 1.5 gives 96,
        // and at zoom 0.33 it gives 21.
        return info.isHidden() ? 0 : (short) (info.getWidth() * zoom);
    }

    public ColumnInfo getColumnInfo(int column) { return columns.get(Integer.valueOf(column)); }
}
