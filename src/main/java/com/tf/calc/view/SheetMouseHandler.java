package com.tf.calc.view;

import com.tf.calc.ctrl.mode.InputMode;
import com.tf.calc.doc.CalcColumnLayout;
import com.tf.calc.view.action.EditActions;
import com.tf.calc.view.action.FillActions;
import com.tf.calc.view.action.MoveActions;
import com.tf.calc.view.ui.ResizeActions;
import com.tf.calc.view.undo.ColumnWidthEdit;
import com.tf.calc.view.undo.MultiSheetEdit;
import com.tf.common.util.Platform;
import com.tf.cvcalc.view.HeaderMouseHandler;
import com.tf.cvcalc.view.LayoutUpdater;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEdit;

/**
 * Handles the mouse events of the column header.
 *
 */
public class SheetMouseHandler extends HeaderMouseHandler {
    /**
     * Upper bound on how far, in pixels, the guide may move right of the dragged column's left
     * edge.
     */
    private static final short maxDragOffset = 1223;
    protected boolean dragging = false;

    protected int anchorOffset;
    private int grabOffset;
    private int startEdge;
    private int currentEdge;
    private boolean extendSelection = false;
    private boolean rangeSelecting = false;
    /**
     * Static, so every handler instance shares one inline-edited sheet and shape; setEditingShape
     * always replaces both together.
     */
    private static com.tf.cvcalc.doc.Sheet currentSheet;
    private static com.tf.drawing.DrawingShape editingShape;

    /** Returns the sheet whose text shape is edited inline. */
    public static com.tf.cvcalc.doc.Sheet getCurrentSheet() {
        return currentSheet;
    }

    /** Returns the text shape edited inline. */
    public static com.tf.drawing.DrawingShape getEditingShape() {
        return editingShape;
    }

    /** Sets the sheet and the text shape that inline editing starts on. */
    public static void setEditingShape(com.tf.cvcalc.doc.Sheet sheet, com.tf.drawing.DrawingShape shape) {
        currentSheet = sheet;
        editingShape = shape;
    }

    /**
     * Creates a new instance.
     * 
     * @param header
     *            the column header
     */
    public SheetMouseHandler(ColumnHeader header) {
        super(header);
    }

    /**
     * Checks if a column is selectable.
     * 
     * @param column
     *            the column index
     * @return true if the column is selectable; otherwise, false
     */
    private boolean canSelectColumn(int column) {
        // A locked input mode blocks every column; a protected sheet blocks only the columns its
        // column protection locks.
        if (InputMode.isLocked()) {
            return false;
        }

        // if the columns of the sheet are protected, they can't be selected
        if (InputMode.isProtected()) {
            if (header.getBookView().getSheet().getProtection().getColumnProtection().isLocked(column)) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}.
     * 
     * It's not allowed to move columns when a cell editor is active.
     */
    public void mousePressed(MouseEvent e) {
        InCellEditor curEditor = (InCellEditor) ((EditorHost) header.getBookView().getEditorHost()).getEditor();

        // Nothing is handled when there is no editor, as well as when the editor is active.
        if (curEditor == null || curEditor.isActive()) {
            return;
        }

        // we need to deactivate to use the
        // shrink to fit when selection is done at the sheet header.
        com.tf.cvcalc.doc.Sheet sh = header.getBookView().getSheet();
        // This runs before the selectable check, so shrink to fit stays disabled even when the
        // press is then ignored.
        sh.getViewOptions().getShrinkToFit().setEnabled(false);

        SheetView view = (SheetView) (header.getParent());
        SheetController controller = (SheetController) view.getController();
        if (!controller.isSelectable()) {
            return;
        }

        final boolean isMacStyle = Platform.isMac();
        // A popup click on Mac, or a right click elsewhere, marks the press as extending the
        // selection. The flag is cleared only in mouseReleased.
        if ((isMacStyle && (e.isControlDown() || com.tf.common.swing.MouseUtil.isPopupClick(e)))
                || (!isMacStyle && SwingUtilities.isRightMouseButton(e))) {
            extendSelection = true;
        }

        // columnAt returns a column only when the pointer is on a boundary. This branch is a press
        // on a column edge; the other branch is a press inside a column.
        int column = columnAt(e.getX());
        com.tf.cvcalc.view.BookView bookView = header.getBookView();
        if (column != -1 && !bookView.isEditing()) {
            if (!extendSelection && InputMode.isRangeSelecting()) {
                rangeSelecting = true;
                header.setDragState(2);
                startDrag(e, column);
            } else {
                if (canSelectColumn(column)) {
                    header.setDragState(1);

                    // A column that is already part of a whole-column selection is not reselected,
                    // so an extending click keeps the current selection.
                    boolean selected = extendSelection
                            && sh.getSelection().isColumnSelection(sh) && sh.getSelection().isColumnSelected(column);
                    if (!selected) {
                        selectColumn(e, column);
                    }
                }

                dispatchDrag(e);
            }
        } else {
            dragging = false;

            int endColumn = header.columnUnder(e.getX());
            // Presses left of the first column or past the sheet's last column are ignored.
            if (endColumn < 0 || endColumn > sh.getMaxColumn()) {
                return;
            }

            if (canSelectColumn(endColumn)) {
                header.setAnchorColumn(endColumn);
                header.setDragState(1);

                boolean selected = extendSelection
                        && sh.getSelection().isColumnSelection(sh) && sh.getSelection().isColumnSelected(endColumn);
                if (!selected) {
                    selectColumn(e, endColumn);
                }
            }

            dispatchDrag(e);
        }
    }

    /**
     * Starts resizing the column at the given index.
     * 
     * @param e
     *            the mouse event being processed
     * @param index
     *            the column index
     */
    protected void startDrag(MouseEvent e, int index) {
        com.tf.cvcalc.doc.Sheet sh = header.getBookView().getSheet();
        // border is the right edge of the column, measured from the first visible column, and
        // startx is its left edge at the current zoom. Example: border 200 and width 64 give
        // anchorOffset 136. A press at x 203 gives grabOffset 3, so later positions subtract 3 to
        // track the edge itself.
        int border = sh.getColumnPosition(header.firstColumn(), index + 1);
        int startx = border - sh.getColumnLayout().getWidth(index, sh.getZoom());
        int currx = e.getX();

        anchorOffset = startx;
        grabOffset = currx - border;
        startEdge = border;
        currentEdge = border;
        dragging = true;

        // show the drag guide
        ((SheetGrid) header.getBookView().getGrid()).getGuide().show(e.getPoint(), header,
                header.headerCursor.getCurrentCursor(), anchorOffset, border);
    }

    /**
     * Sends mouse press event to the spread sheet view for extending selection.
     * If the sheet is in the text edit mode, do not dispatch the drag event.
     * 
     * @param e
     *            the mouse event being processed
     */
    private void dispatchDrag(MouseEvent e) {
        if (extendSelection) {
            SheetView view = header.getBookView();
            if (view.isEditing() && view.getActiveEditor() != null) {
                return;
            }

            // The press is forwarded only for extending selections, and not while a cell editor is
            // open.
            view.getMouseDispatcher().dispatch(3, header,
                    e.getX(), e.getY());
        }
    }

    /**
     * When mouse is double clicked, auto fits the column if possible.
     * 
     * @param e
     *            the mouse event being processed
     */
    public void mouseClicked(MouseEvent e) {
        if ((e.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(e)) {
            int column = columnAt(e.getX());
            if (column != -1) {
                // get currently selection
                com.tf.calc.doc.TNTSheet ws = header.getBookView().getSheet();
                com.tf.cvcalc.doc.Selection ranges = ws.getSelection();

                // if the selection contains the column, then fit all.
                com.tf.cvcalc.doc.CellRange range = null;
                // If a whole-column selection contains the column, all selected columns are
                // fitted. Otherwise only this column is fitted, over rows 0 to the last row.
                if (ranges.containsColumn(column)
                        && ranges.isEntireColumn(ws)) {
                    range = ranges;
                } else { // select it and fit
                    range = new com.tf.cvcalc.doc.CellRange(com.tf.cvcalc.doc.SheetRef.of(ws),
                            0, column, ws.getMaxRow(), column);
                }

                // fit columns
                header.fitter.fitColumns(range);
                // Recomputes the cursor because the boundaries moved after fitting.
                mouseMoved(e);
            }
        }
    }

    protected com.tf.cvcalc.view.action.MoveAction getMoveAction() {
        return MoveActions.COLUMN;
    }
    
    protected com.tf.cvcalc.view.action.ResizeAction getResizeAction() {
    	return ResizeActions.COLUMN;
    }
    
    protected com.tf.cvcalc.view.action.FillAction getFillAction() {
    	return FillActions.COLUMN;
    }
    
    /**
     * Applies the column width set by dragging and records an undoable edit.
     * 
     * @param e
     *            the mouse event being processed
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        SheetGrid grid = (SheetGrid) header.getGrid();
        grid.getGuide().hide();

        SheetView bookviewer = grid.getBookView();
        // Both columns are located with the grab offset removed, so they follow the column edge
        // rather than the pointer.
        int initialColumn = columnAt(startEdge + grabOffset);
        int finalColumn = header.columnUnder(e.getX()
                - grabOffset);

        final com.tf.calc.doc.TNTSheet currentSheet = header.getBookView().getSheet();
        
        int desiredWidth = 0;
        // The release is past the pressed column. The width is the guide edge minus the column's
        // left edge, divided by zoom to get the unzoomed width. Example: edge 300, left edge 100
        // and zoom 2 give 100.
        if (initialColumn < finalColumn) {
            // When a column is made bigger.
            desiredWidth = (int) ((currentEdge - currentSheet.getColumnPosition(header.firstColumn(), initialColumn)) / currentSheet
                    .getZoom());
        } else {
            final com.tf.cvcalc.doc.Selection selectedRanges = currentSheet.getSelection();
            // With a whole-sheet or whole-column selection, the width is measured from the pressed
            // column. Otherwise it is measured from the column where the release landed.
            if (selectedRanges.isEntireSheet(currentSheet) || selectedRanges.isInEntireColumns(currentSheet, initialColumn)) {
                desiredWidth = (int) ((e.getX() - currentSheet.getColumnPosition(header.firstColumn(), initialColumn) - grabOffset) / currentSheet.getZoom());
            } else {
                desiredWidth = (int) ((e.getX() - currentSheet.getColumnPosition(header.firstColumn(), finalColumn) - grabOffset) / currentSheet.getZoom());
            }
        }

        final com.tf.calc.doc.QuattroBook book = (com.tf.calc.doc.QuattroBook) currentSheet.getBook();
        if (dragging) {
            UndoableEdit breakingEdit = null;
            // Every selected sheet gets its own edit, and all of them are gathered into one
            // compound edit, so a single undo reverts every sheet.
            if (book.isGroupEdit()) {
                final MultiSheetEdit compoundEdit = new MultiSheetEdit(bookviewer, book.getActiveIndex());
                com.tf.calc.doc.TNTSheet tntSheet;
                for (int sidx = 0; sidx < book.getSheetCount(); sidx++) {
                    if (book.getSheet(sidx).isSelected()) {
                        tntSheet = book.getSheet(sidx);

                        // set undoable edit for action for setting column
                        // width before setting the column width
                        final ColumnWidthEdit undoableEdit = createUndoEdit(
                                tntSheet, initialColumn, finalColumn);
                        // The old widths must be recorded before applyColumnWidth changes them.
                        undoableEdit.recordBefore();

                        // calculate and set the proper column width.
                        if (dragging) {
                            applyColumnWidth(tntSheet, initialColumn,
                                    finalColumn, desiredWidth);
                        }

                        // release column width drag flag
                        header.setDragState(0);
                        // The base release handling runs only once, for the active sheet.
                        if (sidx == book.getActiveIndex()) {
                            super.mouseReleased(e);
                        }

                        undoableEdit.recordAfter();
                        compoundEdit.addEdit(undoableEdit);
                    }
                }

                compoundEdit.end();
                // Cleared only after the loop, so that every selected sheet gets the new width.
                dragging = false;
                breakingEdit = compoundEdit;
            } else {
                // set undoable edit for action for setting column
                // width before setting the column width
                final ColumnWidthEdit undoableEdit = createUndoEdit(
                        currentSheet, initialColumn, finalColumn);
                undoableEdit.recordBefore();

                // calculate and set the proper column width.
                if (dragging) {
                    applyColumnWidth(currentSheet, initialColumn,
                            finalColumn, desiredWidth);
                    dragging = false;
                }

                // release column width drag flag
                header.setDragState(0);
                super.mouseReleased(e);

                undoableEdit.recordAfter();
                breakingEdit = undoableEdit;
            }
            
            if (breakingEdit != null) {
                // Exactly one edit is posted per resize release.
                header.getUndoSupport().postEdit(breakingEdit);
            }
            
        } else {
            if (dragging) {
                applyColumnWidth(currentSheet, initialColumn, finalColumn,
                        desiredWidth);
            }
            // release column width drag flag
            header.setDragState(0);
            super.mouseReleased(e);

            // show the paste special dialog depending on the current clip
            final com.tf.cvcalc.view.edit.ClipContent curClip = com.tf.cvcalc.view.edit.ClipboardManager.shared
                    .getContent();
            if (curClip instanceof com.tf.cvcalc.view.edit.CellClip) {
                final int clipInfo = curClip.getMode();
                // A release that ends a header selection opens paste special when the clipboard
                // holds cells in mode 2 or 3.
                if (clipInfo == 2
                        || clipInfo == 3) {
                    showPasteSpecial();
                }
            }

        }

        // refresh the view after the column width has changed
        if (bookviewer.isRepaintEnabled()) {
            // Layout is revalidated only when the column was not widened. Both refresh steps are
            // skipped when repainting is disabled.
            if (initialColumn >= finalColumn) {
                bookviewer.revalidate();
            }
            bookviewer.repaint();
            header.updateView();
        }

        // Per-gesture flags are reset here, whatever branch ran.
        extendSelection = false;
        rangeSelecting = false;
    }

    /**
     * Creates an undoable edit object for column resizing operation.
     * 
     * @param tntSheet
     *            sheet to modify
     * @param initialColumn
     *            initial column index
     * @param finalColumn
     *            final column index
     * @return the undoable edit
     */
    private ColumnWidthEdit createUndoEdit(
            final com.tf.calc.doc.TNTSheet tntSheet, int initialColumn,
            int finalColumn) {
        // When a whole-column selection touches either column, the edit covers the first selected
        // column through the selection end. When a column is widened, only the pressed column is
        // recorded. Otherwise both columns are kept as given.
        com.tf.cvcalc.doc.Selection selectedRanges = tntSheet.getSelection();
        if (selectedRanges.isEntireColumn(tntSheet)
                && (selectedRanges.isColumnSelected(initialColumn)
                    || selectedRanges.isColumnSelected(finalColumn))) {
            initialColumn = selectedRanges
                    .getFirstColumn(tntSheet);
            finalColumn = selectedRanges
                    .getColumnEnd();
        } else if (initialColumn <= finalColumn) {
            finalColumn = initialColumn;
        }

        return new ColumnWidthEdit(header
                .getUndoContext(), tntSheet, selectedRanges, initialColumn, finalColumn);
    }

    /**
     * Calculates and set the proper column width.
     * 
     * @param currentSheet
     *            the sheet being modified
     * @param initialColumn
     *            the column number at mouse press
     * @param finalColumn
     *            the column number at mouse release
     * @param delta
     *            the width amount
     */
    private void applyColumnWidth(final com.tf.calc.doc.TNTSheet currentSheet,
            int initialColumn, int finalColumn, int delta) {

        SheetView view = header.getBookView();
        // Nothing changes when repainting is disabled, but the caller still records an undo edit
        // around this call.
        if (view.isRepaintEnabled()) {
            // set column width
            final com.tf.cvcalc.doc.Selection selectedRanges = currentSheet.getSelection();
            if (initialColumn < finalColumn) {
                // When a column is made bigger.
                int currentWidth = currentSheet.getColumnWidth(
                        initialColumn, initialColumn);

                // An unchanged width skips both the write and the refresh. The short casts below
                // wrap widths above 32767.
                if (delta != currentWidth) {
                    if (selectedRanges.isEntireSheet(currentSheet)) {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setWidth(0, currentSheet
                                        .getMaxColumn(), (short) delta);
                        LayoutUpdater.refresh(currentSheet,
                                selectedRanges, false);
                    } else if (selectedRanges.isInEntireColumns(currentSheet,
                            initialColumn)) {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setSelectionWidth(selectedRanges, (short) delta);
                        LayoutUpdater.refresh(currentSheet,
                                selectedRanges, false);
                    } else {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setWidth(initialColumn, initialColumn, (short) delta);
                        LayoutUpdater
                                .refresh(
                                        currentSheet,
                                        new com.tf.cvcalc.doc.Area(
                                                finalColumn + 1,
                                                0,
                                                initialColumn,
                                                currentSheet
                                                        .getMaxColumn()),
                                        true);
                    }
                }
            } else {
                // When a column is made smaller.
                if (selectedRanges.isEntireSheet(currentSheet)) {
                    // Dragging to zero or below hides the columns instead of setting a width.
                    if (delta <= 0) {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setHidden(0, currentSheet
                                        .getMaxColumn(), true, true);
                        LayoutUpdater
                                .refresh(currentSheet,
                                        selectedRanges, true);
                    } else {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setWidth(0, currentSheet
                                        .getMaxColumn(), (short) delta);
                    }
                } else if (selectedRanges.isInEntireColumns(currentSheet,
                        initialColumn)) {
                    if (delta <= 0) {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setSelectionHidden(selectedRanges, true);
                        LayoutUpdater
                                .refresh(currentSheet,
                                        selectedRanges, true);
                    } else {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setSelectionWidth(selectedRanges, (short) delta);
                    }
                } else {
                    // hide columns
                    ((CalcColumnLayout) currentSheet.getColumnLayout()).setHidden(
                            finalColumn + 1, initialColumn, true, true);

                    if (delta == 0) {
                        ((CalcColumnLayout) currentSheet.getColumnLayout()).getColumnRecord(
                                finalColumn).setHidden(true);
                    } else {
                        ((CalcColumnLayout) currentSheet.getColumnLayout())
                                .setWidth(finalColumn, finalColumn,
                                        (short) delta);
                    }

                    // update layout
                    LayoutUpdater.refresh(currentSheet,
                            new com.tf.cvcalc.doc.Area(
                                    finalColumn + 1, 0,
                                    initialColumn, currentSheet
                                            .getMaxColumn()), true);
                }
            }
        }
    }

    /**
     * Gets the column number at x.
     * If x corresponds to the edge at start or the edge at end of
     * a header (Boundaries between column/row headers), returns -1
     * which means no column.
     * 
     * @param x
     *            coordinate in pixel units
     * @return the column whose boundary is at x; otherwise -1
     */
    public int columnAt(int x) {
        return computeColumn(x);
    }

    /**
     * Walks the visible columns and adds up their zoomed widths. pos is the left edge of col, and
     * a column matches x in the range (pos, pos + w]. Example: with 64-pixel columns, x 64 falls
     * in the first column and x 65 in the second. The cursor state is set as a side effect on
     * every path.
     */
    private int computeColumn(int x) {
        final com.tf.cvcalc.doc.Sheet currentSheet = header.getBookView().getSheet();
        int firstColumn = header.firstColumn();
        int lastColumn = currentSheet.getLastVisibleColumn(firstColumn, header.getWidth());
        int pos = 0;
        short w = 0;

        com.tf.cvcalc.doc.ColumnLayout colLayout = currentSheet.getColumnLayout();
        // get column index
        for (int col = firstColumn; col <= lastColumn; col++) {
            w = colLayout.getWidth(col, currentSheet.getZoom());
            if ((x > pos) && (x <= pos + w)) {
                int area = header.headerCursor.hitTest(false, w, x - pos);
                // A hit near a column's left edge belongs to the previous column's right boundary.
                // At the first visible column there is no previous column on screen, so it returns
                // -1.
                if (area == 1) {
                    if (col == firstColumn) {
                        // cursor near left edge of first visible column
                        header.headerCursor.setState((byte) 0);
                        return -1;
                    }
                    // cursor near right edge of the previous column
                    header.headerCursor.setState((byte) 1);

                    if (col > 0) {
                        // check the hidden
                        com.tf.cvcalc.doc.ColumnInfo prevc = colLayout.getColumnInfo(col - 1);
                        // State 2 marks that the boundary belongs to a hidden column.
                        if (prevc != null && prevc.isHidden()) {
                            // prev column is hidden
                            header.headerCursor.setState((byte) 2);
                        }
                    }

                    return col - 1;
                } else if (area == 3) {
                    header.headerCursor.setState((byte) 1);
                    return col;
                } else {
                    // the normal case
                    header.headerCursor.setState((byte) 0);
                    return -1;
                }
            }

            pos += w;
        }

        // Past the last visible column, the state depends on whether the header's visible area
        // still starts within the sheet.
        if (header.getVisibleArea().getColumnStart() <= currentSheet.getMaxColumn()) {
            // cursor on empty columns
            header.headerCursor.setState((byte) 0);
        } else {
            // the column is not visible
            header.headerCursor.setState((byte) -1);
        }

        return -1;
    }

    private void showPasteSpecial() {
        com.tf.calc.view.edit.ActionParams p = new com.tf.calc.view.edit.ActionParams();

        com.tf.cvcalc.doc.Sheet sheet = header.getBookView()
                .getSheet();
        com.tf.cvcalc.doc.Selection ranges = sheet.getSelection();

        p.put("bookView",
                header.getBookView());

        p.put("sheet", sheet);
        p.put("ranges", ranges.getRanges());
        com.tf.calc.view.edit.PasteSpecialOptions ps = new com.tf.calc.view.edit.PasteSpecialOptions();
        ps.setType(4);

        p.put("pasteSpecial", ps);
        EditActions.PASTE_SPECIAL.perform(p);
    }

    public void mouseMoved(MouseEvent e) {
        int x = e.getX();
        InCellEditor curEditor = (InCellEditor) ((EditorHost) header.getBookView().getEditorHost()).getEditor();

        if (curEditor == null || curEditor.isActive()) {
            return;
        }

        // it would be calling only when sheet header for column is visible
        columnAt(x);
        header.setCursor(header.headerCursor.getCurrentCursor());
        return;
    }

    /**
     * Paints the drag out indicator line.
     * 
     * @param e
     *            the mouse event being processed
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        // The header is flagged as dragging before the editor check, so the flag is set even when
        // this drag is ignored.
        header.setDragging(true);
        InCellEditor curEditor = (InCellEditor) ((EditorHost) header.getBookView().getEditorHost()).getEditor();

        if (curEditor == null || curEditor.isActive()) {
            return;
        }

        // Drags that extend the selection are ignored. Outside range selecting, a drag over a
        // locked column is dropped.
        if (extendSelection) {
            return;
        } else if (!rangeSelecting) {
            int column = header.columnUnder(e.getX());
            if (!canSelectColumn(column)) {
                return;
            }
        }

        if (this.header.headerCursor.isEditing()) {
            return;
        }

        com.tf.cvcalc.doc.Sheet ws = header.getBookView()
                .getSheet();

        if (dragging) {
            resizeDrag(e);
        } else {
            // If the sheet is in move mode, it does not handle mouse drag.
            if (ws.isMoving()) {
                return;
            } else if (header.getCursor() != header
                    .getMoveCursor()) {
                header.setCursor(header.getMoveCursor());
            }

            super.mouseDragged(e);
        }
    }

    private void resizeDrag(MouseEvent e) {
        // drag(paint drag-out indicator line)
        int newEdge = e.getX() - grabOffset;

        int x = e.getX() - anchorOffset;

        final com.tf.cvcalc.view.BookView bookView = header
                .getBookView();
        // For panes 2 and 3, the allowed width also includes pane 3's width.
        boolean freeze = header.getBookView().getSheetPane().equals(bookView.getPane(3))
                || header.getBookView().getSheetPane().equals(bookView.getPane(2));

        int area1Width = bookView.getPane(1)
                .getWidth();
        if (freeze) {
            area1Width += bookView.getPane(3)
                    .getWidth();
        }
        // drag
        if (x <= maxDragOffset && e.getX() < area1Width) {
            header
                    .moveGuide(currentEdge,
                            newEdge);
            currentEdge = newEdge;
        }

        // draw the guide information
        ((SheetGrid) bookView.getGrid())
                .getGuide().update(
                        (short) Math.max(0, newEdge
                                - anchorOffset));
    }
}
