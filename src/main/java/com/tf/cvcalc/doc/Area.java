/*
 * Holds a rectangle of cells by inclusive first and last column and row. set takes columns before
 * rows, unlike the row-first constructors of CellRange.
 */
package com.tf.cvcalc.doc;

/**
 * A rectangular area of cells, given by its first and last column and row.
 */
public class Area {
    protected int columnStart;
    protected int rowStart;
    protected int columnEnd;
    protected int rowEnd;

    public Area() {
    }

    public Area(int columnStart, int rowStart, int columnEnd, int rowEnd) {
        set(columnStart, rowStart, columnEnd, rowEnd);
    }

    public void set(Area a) { set(a.columnStart, a.rowStart, a.columnEnd, a.rowEnd); }

    public void set(int columnStart, int rowStart, int columnEnd, int rowEnd) {
        this.columnStart = columnStart;
        this.rowStart = rowStart;
        this.columnEnd = columnEnd;
        this.rowEnd = rowEnd;
    }

    public int getColumnStart() { return columnStart; }

    public int getColumnEnd() { return columnEnd; }

    public int getRowStart() { return rowStart; }

    public int getRowEnd() { return rowEnd; }

    /**
     * Inclusive on all four edges, so the corner cells belong to the area.
     */
    public boolean contains(int row, int column) {
        return row >= rowStart && row <= rowEnd && column >= columnStart && column <= columnEnd;
    }

    /**
     * Areas that share only an edge or corner intersect, e.g. columns and rows 0..2 and 2..4 meet
     * at cell (2, 2).
     */
    public boolean intersects(Area a) {
        return a.columnStart <= columnEnd && a.columnEnd >= columnStart
                && a.rowStart <= rowEnd && a.rowEnd >= rowStart;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Area)) {
            return false;
        }
        Area a = (Area) o;
        return a.columnStart == columnStart && a.rowStart == rowStart
                && a.columnEnd == columnEnd && a.rowEnd == rowEnd;
    }

    /**
     * Combines the same four bounds as equals, so equal areas hash alike.
     */
    public int hashCode() { return ((columnStart * 31 + rowStart) * 31 + columnEnd) * 31 + rowEnd; }
}
