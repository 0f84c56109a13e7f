/*
 * Keeps per-column width and hidden records for a calc sheet and changes them one column, a range
 * of columns or the selected columns at a time. Records are created on demand by getColumnRecord,
 * so every setter can write to a column that had none. Reads go through getColumnInfo and fall
 * back to DEFAULT_WIDTH without creating anything.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ColumnInfo;
import com.tf.cvcalc.doc.ColumnLayout;
import com.tf.cvcalc.doc.ColumnTable;
import com.tf.cvcalc.doc.Selection;

/**
 * The column layout of a calc sheet: sets widths and hidden flags of
 * columns, of the selected columns and of ranges of columns.
 */
public class CalcColumnLayout extends ColumnLayout implements ColumnWidths, ColumnTable {
    /**
     * Returns the column's record and creates one at DEFAULT_WIDTH if it has none, so the record
     * is never null and the setters can write straight into it.
     */
    public ColumnInfo getColumnRecord(int column) {
        ColumnInfo info = getColumnInfo(column);
        if (info == null) {
            info = new ColumnInfo(DEFAULT_WIDTH);
            columns.put(Integer.valueOf(column), info);
        }
        return info;
    }

    /**
     * Unlike getColumnRecord, this returns null for a column without a record and creates nothing.
     */
    public ColumnInfo getColumn(int column) { return getColumnInfo(column); }

    public short getWidth(int column) {
        ColumnInfo info = getColumnInfo(column);
        return info == null ? DEFAULT_WIDTH : info.getWidth();
    }

    /**
     * A width of zero or less hides the columns and keeps their stored width, so unhiding later
     * restores it. A positive width sets the width and also unhides, so setWidth(2, 4, 0) hides
     * columns 2 to 4 and setWidth(2, 4, 64) shows them at 64.
     */
    public void setWidth(int first, int last, short width) {
        for (int c = first; c <= last; c++) {
            ColumnInfo info = getColumnRecord(c);
            if (width > 0) {
                info.setWidth(width);
                info.setHidden(false);
            } else {
                info.setHidden(true);
            }
        }
    }

    /**
     * Sets only the width and leaves the hidden flag as it was, unlike setWidth.
     */
    public void setWidths(int first, int last, short width) {
        for (int c = first; c <= last; c++) {
            getColumnRecord(c).setWidth(width);
        }
    }

    public void setSelectionWidth(Selection selection, short width) {
        CellRange[] ranges = selection.getRanges();
        for (int i = 0; i < ranges.length; i++) {
            setWidth(ranges[i].getStartColumn(), ranges[i].getEndColumn(), width);
        }
    }

    /**
     * When keepWidth is false, unhiding also resets the width to DEFAULT_WIDTH. Hiding never
     * touches the width.
     */
    public void setHidden(int first, int last, boolean hidden, boolean keepWidth) {
        for (int c = first; c <= last; c++) {
            ColumnInfo info = getColumnRecord(c);
            info.setHidden(hidden);
            if (!keepWidth && !hidden) {
                info.setWidth(DEFAULT_WIDTH);
            }
        }
    }

    /**
     * Always keeps the stored widths, so hiding and then unhiding the selection gives back the old
     * widths.
     */
    public void setSelectionHidden(Selection selection, boolean hidden) {
        CellRange[] ranges = selection.getRanges();
        for (int i = 0; i < ranges.length; i++) {
            setHidden(ranges[i].getStartColumn(), ranges[i].getEndColumn(), hidden, true);
        }
    }
}
