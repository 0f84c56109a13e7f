/*
 * Measures each cell's painted width in a column range and widens or narrows every chosen, visible
 * column to its widest cell. It wraps the change in a ColumnWidthEdit that records the widths
 * before and after. Only a change the edit reports as significant is posted for undo, and only
 * then are the columns relaid out.
 */
package com.tf.calc.view;

import java.util.List;

import com.tf.calc.doc.CalcColumnLayout;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.undo.ColumnWidthEdit;
import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.LayoutUpdater;

/** Fits columns to their widest cell text (double-click on a column border), as one undoable edit. */
public class AutoFitter {
    private final ColumnHeader header;

    AutoFitter(ColumnHeader header) { this.header = header; }

    public void fitColumns(CellRange range) {
        SheetView view = header.getBookView();
        TNTSheet sheet = view.getSheet();
        int first = range.getStartColumn();
        int last = range.getEndColumn();
        // One slot per column in the range. It starts at zero, so a column with no cells stays at
        // 0 and is skipped later.
        int[] widths = new int[last - first + 1];
        List<int[]> cells = sheet.getCells(range);
        for (int i = 0; i < cells.size(); i++) {
            // The second entry of each cell is its column and the first its row, as passed to
            // getCellWidth.
            int col = cells.get(i)[1];
            int w = view.getCellPainter().getCellWidth(sheet, cells.get(i)[0], col);
            // Keeps the widest cell per column, with each cell capped at 1223.
            widths[col - first] = Math.max(widths[col - first], Math.min(w, 1223));
        }
        ColumnWidthEdit edit = new ColumnWidthEdit(header.getUndoContext(), sheet, sheet.getSelection(), first, last);
        // The before-state must be taken before any width changes, or undo would restore the new
        // widths.
        edit.recordBefore();
        for (int c = first; c <= last; c++) {
            // For a Selection only the columns it contains change. Any other range changes all of
            // its columns.
            boolean chosen = !(range instanceof Selection) || ((Selection) range).containsColumn(c);
            // Skips columns with no measured text and hidden columns, so the fit never unhides a
            // column.
            if (chosen && widths[c - first] > 0 && !sheet.isColumnHidden(c)) {
                ((CalcColumnLayout) sheet.getColumnLayout()).setWidth(c, c, (short) widths[c - first]);
            }
        }
        edit.recordAfter();
        // Nothing is posted or refreshed when the fit changed nothing.
        if (edit.isSignificant()) {
            view.getUndoSupport().postEdit(edit);
            // Relays out the fitted columns from row 0 to the last row.
            LayoutUpdater.refresh(sheet, new Area(first, 0, last, sheet.getMaxRow()), true);
        }
    }
}
