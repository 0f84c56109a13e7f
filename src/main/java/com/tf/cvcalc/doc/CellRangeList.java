/*
 * Extends RangeList with a reference type, reference flags and a marked flag, and gives
 * single-cell views of the bounding box: getUnionStart returns its top-left cell and getUnionEnd
 * its bottom-right cell. The five-argument constructor builds one range from the first corner of
 * start to the last corner of end. clone builds a new list and copies each part into a new
 * CellRange, while the SheetRef objects stay shared.
 */
package com.tf.cvcalc.doc;

/**
 * A list of cell ranges with a reference type and flags, as the chart and
 * formula code use it.
 */
public class CellRangeList extends RangeList implements Cloneable {
    protected int refType;
    protected int refFlags;
    protected boolean marked;

    public CellRangeList() {
    }

    public CellRangeList(SheetRef sheetRef, CellRange range) { super(sheetRef, range); }

    public CellRangeList(SheetRef sheetRef, CellRange start, CellRange end, int refType, int refFlags) {
        // The corners are taken as given, with no min or max, so start must lie above and to the
        // left of end.
        this(sheetRef, new CellRange(start.getFirstRow(), start.getFirstCol(), end.getLastRow(), end.getLastCol()));
        this.refType = refType;
        this.refFlags = refFlags;
    }

    public int size() { return getRangeCount(); }

    public CellRange getUnionStart(int sheetIndex) {
        // Built from the bounding box that RangeList.add keeps up to date.
        return new CellRange(rowStart, columnStart, rowStart, columnStart);
    }

    public CellRange getUnionEnd(int sheetIndex) { return new CellRange(rowEnd, columnEnd, rowEnd, columnEnd); }

    public int getRefType() { return refType; }

    public int getRefFlags() { return refFlags; }

    public void setMarked(boolean marked) { this.marked = marked; }

    /**
     * Resolves through RangeList.getSheetIndex, so a list with no sheet reference yields the
     * book's active index.
     */
    public int getSheetId(CVBook book) { return getSheetIndex(book); }

    public Object clone() {
        // Built through the no-argument constructor and add, so the copy's bounding box is rebuilt
        // from the copied parts rather than copied.
        CellRangeList copy = new CellRangeList();
        copy.sheetRef = sheetRef;
        copy.refType = refType;
        copy.refFlags = refFlags;
        copy.marked = marked;
        for (int i = 0; i < ranges.size(); i++) {
            CellRange r = ranges.get(i);
            // Each part becomes a new CellRange that keeps the part's own sheet reference, so
            // changing a part of the copy leaves the original's part alone.
            copy.add(new CellRange(r.sheetRef, r.getFirstRow(), r.getFirstCol(), r.getLastRow(), r.getLastCol()));
        }
        return copy;
    }
}
