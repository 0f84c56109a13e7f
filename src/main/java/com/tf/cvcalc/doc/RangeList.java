/*
 * Keeps a list of CellRange parts and, in the inherited CellRange fields, a box around them that
 * add widens with each part. The list's sheetRef names the sheet for parts that have none of their
 * own. toString joins the parts with commas and prefixes such parts with that sheet's name.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/**
 * Several cell ranges on one sheet. As a CellRange it is their bounding box.
 */
public class RangeList extends CellRange {
    protected List<CellRange> ranges = new ArrayList<CellRange>();

    public RangeList() {
    }

    public RangeList(SheetRef sheetRef, CellRange range) {
        this.sheetRef = sheetRef;
        add(range);
    }

    public void add(CellRange range) {
        // The first part sets the box and later parts only widen it, so code that removes parts
        // must rebuild the box by re-adding them, as Selection.extendTo does.
        if (ranges.isEmpty()) {
            set(range);
        } else {
            set(Math.min(columnStart, range.columnStart), Math.min(rowStart, range.rowStart),
                    Math.max(columnEnd, range.columnEnd), Math.max(rowEnd, range.rowEnd));
        }
        ranges.add(range);
    }

    public int getRangeCount() { return ranges.size(); }

    public CellRange getRange(int index) { return ranges.get(index); }

    public int getSheetIndex(Workbook book) {
        // Without a sheet reference the active index is used; a sheet that is not in the book
        // gives -1 from List.indexOf.
        return sheetRef == null ? book.activeIndex : book.indexOf(sheetRef.getSheet());
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ranges.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            CellRange r = ranges.get(i);
            sb.append(r.sheetRef == null && sheetRef != null ? sheetRef.getName() + "!" + r : r.toString());
        }
        return sb.toString();
    }
}
