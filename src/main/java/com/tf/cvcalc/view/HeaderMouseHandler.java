/*
 * Turns mouse events on a column header into selection changes, column moves and cursor changes,
 * with subclasses supplying the move, resize and fill behaviour. A click selects one whole column
 * through the sheet's selection and then lets the fill action stretch it to the clicked column.
 * Drags extend it further, and a release ends the header's drag.
 */
package com.tf.cvcalc.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.tf.calc.view.ColumnHeader;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.action.FillAction;
import com.tf.cvcalc.view.action.MoveAction;
import com.tf.cvcalc.view.action.ResizeAction;

/** The mouse handling every header shares: whole-column selection by click, shift-click and drag. */
public abstract class HeaderMouseHandler extends MouseAdapter {
    protected final ColumnHeader header;

    public HeaderMouseHandler(ColumnHeader header) { this.header = header; }

    protected abstract MoveAction getMoveAction();

    protected abstract ResizeAction getResizeAction();

    protected abstract FillAction getFillAction();

    protected void selectColumn(MouseEvent e, int column) {
        Sheet sheet = header.getBookView().getSheet();
        Selection sel = sheet.getSelection();
        // With Shift held the selection restarts from the existing anchor column, so the fill
        // action then spans from that anchor to the clicked column.
        int anchor = e.isShiftDown() ? sel.getAnchorColumn() : column;
        sel.select(new CellRange(0, anchor, sheet.getMaxRow(), anchor), 0, anchor);
        getFillAction().extendTo(sheet, column);
        header.setAnchorColumn(anchor);
        header.getBookView().repaint();
    }

    public void mouseDragged(MouseEvent e) {
        int column = header.columnUnder(e.getX());
        // Only drag state 1 extends the selection; any other state leaves it as it is.
        if (header.getDragState() == 1) {
            getFillAction().extendTo(header.getBookView().getSheet(), column);
            header.selectionDragged();
        }
    }

    public void mouseReleased(MouseEvent e) {
        // Read before endDrag and setDragging(false) run, so it reflects the drag that just ended.
        boolean moved = header.isDragging() && header.getCursor() == header.getMoveCursor();
        int ended = header.endDrag();
        if (ended == 1 && moved) {
            getMoveAction().moveTo(header.getBookView(), header.columnUnder(e.getX()));
        }
        header.setDragging(false);
        // A drag ending in state 2 keeps the resize cursor; any other result resets the cursor to
        // null.
        header.setCursor(ended == 2 ? getResizeAction().getCursor() : null);
    }
}
