/*
 * Holds an area with an optional sheet reference, plus row/column accessors and A1-style naming.
 * Rows and columns are zero-based and inclusive; toString turns them into text such as "B3",
 * "A1:C4" or "Sheet2!A1".
 */
package com.tf.cvcalc.doc;

/**
 * A rectangular range of cells, optionally on a named sheet.
 */
public class CellRange extends Area {
    protected SheetRef sheetRef;

    public CellRange() {
    }

    /**
     * Takes rows first and passes them to Area in its column-first order.
     */
    public CellRange(int firstRow, int firstCol, int lastRow, int lastCol) {
        super(firstCol, firstRow, lastCol, lastRow);
    }

    public CellRange(SheetRef sheetRef, int firstRow, int firstCol, int lastRow, int lastCol) {
        this(firstRow, firstCol, lastRow, lastCol);
        this.sheetRef = sheetRef;
    }

    public SheetRef getSheetRef() { return sheetRef; }

    public int getStartColumn() { return columnStart; }

    public int getEndColumn() { return columnEnd; }

    public int getStartRow() { return rowStart; }

    public int getEndRow() { return rowEnd; }

    public int getFirstRow() { return rowStart; }

    public int getFirstCol() { return columnStart; }

    public int getLastRow() { return rowEnd; }

    public int getLastCol() { return columnEnd; }

    public void setFirstRow(int row) { rowStart = row; }

    public void setFirstCol(int col) { columnStart = col; }

    /**
     * Inclusive count, e.g. rows 2 to 4 give 3.
     */
    public int getRowCount() { return rowEnd - rowStart + 1; }

    public int getColCount() { return columnEnd - columnStart + 1; }

    /**
     * True for a range covering whole columns (rows 0 to the sheet maximum) or whole rows (columns
     * 0 to the maximum).
     */
    public boolean isFullRange() {
        return (rowStart == 0 && rowEnd >= Sheet.MAX_ROW)
                || (columnStart == 0 && columnEnd >= Sheet.MAX_COLUMN);
    }

    public boolean isSingleRow() { return rowStart == rowEnd; }

    public boolean isSingleColumn() { return columnStart == columnEnd; }

    public boolean isColumnRange(Sheet sheet) { return rowStart == 0 && rowEnd >= sheet.getMaxRow(); }

    /**
     * Bijective base 26: column 0 gives "A", 25 gives "Z", and 26 gives c = 27, which yields 'A'
     * and then c = 1, 'A', so "AA"; 701 gives "ZZ".
     */
    public static String columnName(int col) {
        String s = "";
        for (int c = col + 1; c > 0; c = (c - 1) / 26) {
            s = (char) ('A' + (c - 1) % 26) + s;
        }
        return s;
    }

    public static String cellName(int row, int col) { return columnName(col) + (row + 1); }

    /**
     * A single cell prints alone, and anything larger adds ":" and its last cell; the sheet name
     * and "!" come first when there is a sheet reference.
     */
    public String toString() {
        String s = cellName(rowStart, columnStart);
        if (rowStart != rowEnd || columnStart != columnEnd) {
            s += ":" + cellName(rowEnd, columnEnd);
        }
        return sheetRef == null ? s : sheetRef.getName() + "!" + s;
    }
}
