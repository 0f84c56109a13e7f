/*
 * Responds to a list of changed cell ranges on one sheet. It looks up that sheet, points the
 * painter at it, widens columns whose content now needs more room, then has subclasses invalidate
 * each touched column and finally broadcasts a size-change event. Both passes walk the same
 * bounded rows and columns, skipping missing or hidden rows and clipping each row to its occupied
 * columns. Subclasses supply the sheet hook, the per-cell width measure and the per-column
 * invalidation. The doc and columnTable fields are shared, and update fills them before either
 * pass runs.
 */
package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.ColumnWidths;
import com.tf.cvcalc.base.ChangeEvent;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ColumnTable;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.RangeUpdateListener;
import com.tf.cvcalc.doc.RowData;
import com.tf.cvcalc.doc.SheetActionNotifier;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.view.SheetPainter;

/**
 * Updates the column widths and invalidates the cells of changed ranges.
 */
public abstract class AbstractRangeUpdater implements RangeUpdateListener {
    /**
     * Painter that update retargets to the changed sheet and resets to zoom 1 on every call.
     */
    protected SheetPainter view;
    /**
     * Never assigned in this class, so it has to be set before update is called; the width pass
     * reads and writes through it.
     */
    protected ColumnWidths columnWidths = null;
    protected Workbook workbook = null;
    /**
     * Sheet of the latest update call; the private passes read it, so they only work after update
     * has set it.
     */
    protected CalcSheet doc = null;
    /**
     * Column table of doc, consulted by the width pass to leave fixed-width columns alone.
     */
    protected ColumnTable columnTable = null;
    /**
     * Reported by isChanged; this class itself only clears it in the constructor.
     */
    protected boolean changed;
    /**
     * When true, each range is cut down to its first row, e.g. rows 3..10 become just row 3.
     */
    protected boolean firstRowOnly;

    /**
     * Creating a new AbstractRangeUpdater object
     *
     * @param workbook the workbook containing cell datas
     * @param view the view that have to be refleted.
     */
    public AbstractRangeUpdater(Workbook workbook, SheetPainter view) {
        // Delegates with firstRowOnly false, so every row of each range is processed.
        this(workbook, view, false);
    }

    /**
     * Creating a new AbstractRangeUpdater object
     *
     * @param workbook  the workbook containing cell datas
     * @param view  the view that have to be refleted.
     * @param firstRowOnly true to process only the first row of each range
     */
    public AbstractRangeUpdater(Workbook workbook, SheetPainter view,
            boolean firstRowOnly) {
        this.workbook = workbook;
        this.view = view;
        this.changed = false;
        this.firstRowOnly = firstRowOnly;
    }

    public final void update(RangeList target) {
        // The range list resolves its own sheet index against the workbook, and the sheet is cast
        // to CalcSheet, so a sheet of any other type throws ClassCastException here.
        doc = (CalcSheet) workbook.getSheet(target.getSheetIndex(workbook));
        view.setSheet(doc);
        view.setZoom(1f);
        columnTable = doc.getColumnTable();

        // The subclass hook sees the new doc and columnTable and runs before any computeWidth or
        // invalidateColumn call.
        applySheet(doc);

        // Calculate and update new column widths
        updateWidths(target);
        // Runs after all widths are adjusted, over the same rows and columns the width pass
        // visited.
        invalidateRanges(target);

        // notify that cell sizes may have changed
        SheetActionNotifier notifier = SheetActionNotifier.getInstance();

        // getInstance may return null; then no size event is sent, but the widths and
        // invalidations above have already been applied.
        if (notifier != null) {
            final ChangeEvent e = new ChangeEvent(this, "sizeChanged", null,
                    null);
            notifier.propertyChange(e);
        }
    }

    protected abstract void applySheet(CalcSheet doc);

    private void invalidateRanges(RangeList ranges) {
        int size = ranges.getRangeCount();

        for (int loop = 0; loop < size; loop++) {
            CellRange region = ranges.getRange(loop);
            invalidateRange(region);
        }
    }

    /**
     * For a whole-column range, the rows run from the first to the last used row in those columns.
     * Otherwise the range rows are clamped to the sheet, e.g. rows 0..500 on a sheet spanning
     * 2..40 give 2..40. If startRow ends up above endRow, the row loop runs zero times.
     */
    private void invalidateRange(CellRange r) {
        int startCol = r.getStartColumn();
        int endCol = r.getEndColumn();
        int startRow = -1;
        int endRow = -1;

        if (r.isColumnRange(doc) == true) {
            startRow = doc.getFirstUsedRow(startCol, endCol);

            if (firstRowOnly == true) {
                endRow = startRow;
            } else {
                endRow = doc.getLastUsedRow(startCol, endCol);
            }
        } else {
            startRow = Math.max(doc.getMinRow(), r.getStartRow());

            if (firstRowOnly == true) {
                endRow = startRow;
            } else {
                endRow = Math.min(doc.getMaxRow(), r
                        .getEndRow());
            }
        }

        // Each visible row is clipped to its own occupied columns, so range columns 4..9 on a row
        // holding cells 2..6 invalidate only 4..6. A column is invalidated once for every row that
        // touches it.
        for (int loop = startRow; loop <= endRow; loop++) {
            RowData rowData = doc.getRow(loop);

            if ((rowData == null) || rowData.isHidden()) {
                continue;
            }

            int internalStartCol = Math.max(rowData.getFirstColumn(),
                    startCol);
            int internalEndCol = Math.min(rowData.getLastColumn(), endCol);

            for (int internalLoop = internalStartCol;
                    internalLoop <= internalEndCol; internalLoop++) {
                invalidateColumn(internalLoop);
            }
        }
    }

    /**
     * Called for each clipped column in each visible row of a changed range, so the same column
     * can arrive several times in one update.
     */
    protected abstract void invalidateColumn(int column);

    // ---------------- Compute and update the column width ---------------- //
    //
    private void updateWidths(RangeList ranges) {
        int size = ranges.getRangeCount();

        for (int loop = 0; loop < size; loop++) {
            CellRange region = ranges.getRange(loop);
            updateWidthRange(region);
        }
    }

    /**
     * 주어진 열의 폭을 얻어옴
     *
     * @param col 열 번호
     *
     * @return 폭 값
     */
    protected short getColumnWidth(int col) {
        return columnWidths.getWidth(col);
    }

    /**
     * Uses exactly the same row and column bounds as invalidateRange, so both passes visit the
     * same cells.
     */
    private void updateWidthRange(CellRange r) {
        int startCol = r.getStartColumn();
        int endCol = r.getEndColumn();
        int startRow = -1;
        int endRow = -1;

        if (r.isColumnRange(doc) == true) {
            startRow = doc.getFirstUsedRow(startCol, endCol);

            if (firstRowOnly == true) {
                endRow = startRow;
            } else {
                endRow = doc.getLastUsedRow(startCol, endCol);
            }
        } else {
            startRow = Math.max(doc.getMinRow(), r.getStartRow());

            if (firstRowOnly == true) {
                endRow = startRow;
            } else {
                endRow = Math.min(doc.getMaxRow(), r
                        .getEndRow());
            }
        }

        for (int loop = startRow; loop <= endRow; loop++) {
            RowData rowData = doc.getRow(loop);

            if ((rowData == null) || rowData.isHidden()) {
                continue;
            }

            int internalStartCol = Math.max(rowData.getFirstColumn(),
                    startCol);
            int internalEndCol = Math.min(rowData.getLastColumn(), endCol);

            for (int internalLoop = internalStartCol;
                    internalLoop <= internalEndCol; internalLoop++) {

                // Columns flagged as fixed width keep their size; a column with no entry in the
                // table counts as adjustable.
                if ((columnTable.getColumn(internalLoop) != null)
                        && columnTable.getColumn(internalLoop).isFixedWidth()) {
                    continue;
                }

                // The int measurement is narrowed to short before it is compared with the stored
                // width.
                short computedWidth = (short) computeWidth(loop,
                        internalLoop);

                // Widths only grow here: a computed 120 over a stored 100 becomes the new width,
                // while 80 leaves 100 in place. Across rows, each column ends at the largest width
                // measured.
                if (computedWidth > getColumnWidth(internalLoop)) {
                    columnWidths.setWidths(internalLoop, internalLoop, computedWidth);
                }
            }
        }
    }

    /**
     * Returns the width the cell at row and column needs, on the same scale as getColumnWidth,
     * since the two are compared directly.
     */
    protected abstract int computeWidth(int row, int column);

    /**
     * Returns true if document is changed.
     */
    public boolean isChanged() {
        return this.changed;
    }
}
