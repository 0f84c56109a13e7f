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

    /** Returns the record of the column, creating it if needed. */
    public ColumnInfo getColumnRecord(int column) {
        ColumnInfo info = getColumnInfo(column);
        if (info == null) {
            info = new ColumnInfo(DEFAULT_WIDTH);
            columns.put(Integer.valueOf(column), info);
        }
        return info;
    }

    public ColumnInfo getColumn(int column) {
        return getColumnInfo(column);
    }

    /** Returns the width the column has at zoom 1, hidden or not. */
    public short getWidth(int column) {
        ColumnInfo info = getColumnInfo(column);
        return info == null ? DEFAULT_WIDTH : info.getWidth();
    }

    /** Sets the width of the columns; a width above 0 also shows them. */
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

    /** Sets the width of the columns, leaving their hidden flags. */
    public void setWidths(int first, int last, short width) {
        for (int c = first; c <= last; c++) {
            getColumnRecord(c).setWidth(width);
        }
    }

    /** Sets the width of every column of the selected ranges. */
    public void setSelectionWidth(Selection selection, short width) {
        CellRange[] ranges = selection.getRanges();
        for (int i = 0; i < ranges.length; i++) {
            setWidth(ranges[i].getStartColumn(), ranges[i].getEndColumn(), width);
        }
    }

    /**
     * Hides or shows the columns. Unless the width is kept, a shown column
     * gets the default width back.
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

    /** Hides or shows every column of the selected ranges. */
    public void setSelectionHidden(Selection selection, boolean hidden) {
        CellRange[] ranges = selection.getRanges();
        for (int i = 0; i < ranges.length; i++) {
            setHidden(ranges[i].getStartColumn(), ranges[i].getEndColumn(), hidden, true);
        }
    }
}
