/*
 * Turns an event id 3 over any component into a column selection over all rows, from the anchor
 * column to the column under the point in header coordinates, unless input is locked, that column
 * is in an entire-column selection, or the sheet is protected with that column locked.
 */
package com.tf.calc.view;

import java.awt.Component;

import javax.swing.SwingUtilities;

import com.tf.calc.ctrl.mode.InputMode;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;

/** Passes mouse actions of other components, like the column header, on to the sheet's selection. */
public class MouseDispatcher {
    private final SheetView view;

    public MouseDispatcher(SheetView view) { this.view = view; }

    public void dispatch(int id, Component c, int x, int y) {
        ColumnHeader header = view.getColumnHeader();
        int column = header.columnUnder(SwingUtilities.convertPoint(c, x, y, header).x);
        Sheet sheet = view.getSheet();
        Selection sel = sheet.getSelection();
        if (id == 3 && !InputMode.isLocked() && !sel.isInEntireColumns(sheet, column)
                && !(InputMode.isProtected() && sheet.getProtection().getColumnProtection().isLocked(column))) {
            int anchor = sel.getAnchorColumn();
            int max = Math.max(anchor, column);
            // Anchor 5 and column 2 select columns 2 to 5.
            sel.select(new CellRange(0, Math.min(anchor, column), sheet.getMaxRow(), max), 0, anchor);
            view.repaint();
        }
    }
}
