/*
 * Keeps the selected ranges in the inherited list, together with the active cell and the anchor
 * cell. select and selectCell replace everything with one range, while extendTo replaces only the
 * last range with the rectangle from the anchor to a given cell. The remaining methods answer
 * questions over the parts, such as whether whole columns or the whole sheet are selected, mostly
 * through CellRange.isColumnRange.
 */
package com.tf.cvcalc.doc;

/**
 * The selected ranges of a sheet with its active cell. The last range is
 * the active area; the anchor is the cell a shift-extension starts from.
 */
public class Selection extends CellRangeList {
    private int activeRow;
    private int activeColumn;
    private int anchorRow;
    private int anchorColumn;

    /**
     * Starts with A1 selected, so getActiveArea and extendTo find a last range from the start.
     */
    public Selection() { add(new CellRange(0, 0, 0, 0)); }

    public void selectCell(int row, int column) { select(new CellRange(row, column, row, column), row, column); }

    public void select(CellRange range, int row, int column) {
        // Clearing first makes add reset the bounding box to the new range.
        ranges.clear();
        add(range);
        activeRow = row;
        activeColumn = column;
        anchorRow = row;
        anchorColumn = column;
    }

    public void extendTo(int row, int column) {
        // The rectangle spans the anchor and the target in either direction: anchor (5,5) extended
        // to (2,7) gives rows 2 to 5 and columns 5 to 7. The active cell does not change.
        CellRange r = new CellRange(Math.min(anchorRow, row), Math.min(anchorColumn, column),
                Math.max(anchorRow, row), Math.max(anchorColumn, column));
        ranges.remove(ranges.size() - 1);
        // The other parts are re-added to rebuild the bounding box, which add can only widen, so
        // the old last range no longer counts toward it.
        CellRange[] rest = ranges.toArray(new CellRange[ranges.size()]);
        ranges.clear();
        for (int i = 0; i < rest.length; i++) {
            add(rest[i]);
        }
        add(r);
    }

    public int getActiveRow() { return activeRow; }

    public int getActiveColumn() { return activeColumn; }

    public int getAnchorRow() { return anchorRow; }

    public int getAnchorColumn() { return anchorColumn; }

    public Area getActiveArea() { return getRange(getRangeCount() - 1); }

    public boolean isColumnSelection(Sheet sheet) {
        for (int i = 0; i < ranges.size(); i++) {
            if (!ranges.get(i).isColumnRange(sheet)) {
                return false;
            }
        }
        return true;
    }

    public boolean isColumnSelected(int column) {
        for (int i = 0; i < ranges.size(); i++) {
            CellRange r = ranges.get(i);
            // Checks the row span directly rather than through isColumnRange: a part counts only
            // if it starts at row 0 and reaches MAX_ROW.
            if (r.rowStart == 0 && r.rowEnd >= Sheet.MAX_ROW && column >= r.columnStart && column <= r.columnEnd) {
                return true;
            }
        }
        return false;
    }

    public boolean containsColumn(int column) {
        for (int i = 0; i < ranges.size(); i++) {
            if (column >= ranges.get(i).columnStart && column <= ranges.get(i).columnEnd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the last range, which is the active one.
     */
    public boolean isEntireColumn(Sheet sheet) { return getRange(getRangeCount() - 1).isColumnRange(sheet); }

    public boolean isEntireSheet(Sheet sheet) {
        for (int i = 0; i < ranges.size(); i++) {
            CellRange r = ranges.get(i);
            // Needs a single part that covers every column; several parts that cover them together
            // do not count.
            if (r.isColumnRange(sheet) && r.columnStart == 0 && r.columnEnd >= sheet.getMaxColumn()) {
                return true;
            }
        }
        return false;
    }

    public boolean isInEntireColumns(Sheet sheet, int column) {
        for (int i = 0; i < ranges.size(); i++) {
            CellRange r = ranges.get(i);
            if (r.isColumnRange(sheet) && column >= r.columnStart && column <= r.columnEnd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the left column of the box over all parts.
     */
    public int getFirstColumn(Sheet sheet) { return columnStart; }

    /**
     * Returns a new array, so changing the array does not change the selection, but the CellRange
     * objects in it are shared.
     */
    public CellRange[] getRanges() { return ranges.toArray(new CellRange[ranges.size()]); }
}
