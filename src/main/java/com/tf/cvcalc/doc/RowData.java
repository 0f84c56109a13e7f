/*
 * Tracks the span of used columns in a row, which include widens, together with a hidden flag and
 * an outline level. A value of -1 in both bounds means no column has been included yet.
 */
package com.tf.cvcalc.doc;

/**
 * The record of one row: its used columns, hidden flag and outline level.
 */
public class RowData {
    private int firstColumn = -1;
    private int lastColumn = -1;
    private boolean hidden;
    private int outlineLevel;

    public void include(int column) {
        // The firstColumn < 0 test lets the first include set both bounds: include(5) then
        // include(2) gives columns 2 to 5.
        if (firstColumn < 0 || column < firstColumn) {
            firstColumn = column;
        }
        if (column > lastColumn) {
            lastColumn = column;
        }
    }

    public int getFirstColumn() { return firstColumn; }

    public int getLastColumn() { return lastColumn; }

    public boolean isHidden() { return hidden; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public int getOutlineLevel() { return outlineLevel; }

    public void setOutlineLevel(int outlineLevel) { this.outlineLevel = outlineLevel; }
}
