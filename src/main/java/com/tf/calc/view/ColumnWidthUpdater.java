package com.tf.calc.view;

import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.ColumnWidths;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.view.SheetPainter;

/**
 * Widens the columns of changed ranges to their widest cell text, and marks
 * those columns for repainting.
 */
class ColumnWidthUpdater extends AbstractRangeUpdater {
    ColumnWidthUpdater(Workbook book, SheetPainter painter) { super(book, painter); }

    /**
     * The width table follows the sheet being updated; its layout must be a ColumnWidths or the
     * cast throws.
     */
    protected void applySheet(CalcSheet doc) { columnWidths = (ColumnWidths) doc.getColumnLayout(); }

    protected void invalidateColumn(int column) { view.addDirtyColumn(column); }

    protected int computeWidth(int row, int column) { return view.getCellWidth(doc, row, column); }
}
