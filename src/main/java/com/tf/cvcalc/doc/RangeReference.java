package com.tf.cvcalc.doc;

/**
 * A range of cells on the sheet at an index of the book.
 */
public class RangeReference {
    private final int sheetIndex;
    private final CellRange range;

    public RangeReference(int sheetIndex, CellRange range) {
        this.sheetIndex = sheetIndex;
        this.range = range;
    }

    public int getSheetIndex() { return sheetIndex; }

    public CellRange getRange() { return range; }

    public boolean intersects(RangeReference r) { return r.sheetIndex == sheetIndex && r.range.intersects(range); }
}
