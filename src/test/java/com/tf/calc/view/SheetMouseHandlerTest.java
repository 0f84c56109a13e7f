/*
 * Feeds synthetic press, drag, release and click events straight to the column header's mouse
 * handler. Each posted undoable edit is collected, so tests can check both the sheet and the edit
 * count. Pressing on a column border starts a resize, and pressing inside a column selects it. The
 * tests cover undo, grouped sheets, protection and pasting after a whole-column copy.
 */
package com.tf.calc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

import org.junit.Before;
import org.junit.Test;

import com.tf.calc.ctrl.mode.InputMode;
import com.tf.calc.doc.CalcColumnLayout;
import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.action.EditActions;
import com.tf.calc.view.undo.MultiSheetEdit;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.SheetPainter;
import com.tf.cvcalc.view.edit.ClipboardManager;

/** The column header mouse; column A spans header x 0..64. */
public class SheetMouseHandlerTest {
    private SheetView view;
    private SheetMouseHandler mouse;
    private TNTSheet sheet;
    /**
     * Keeps every edit posted to the view's undo support; undo does not remove entries.
     */
    private final List<UndoableEdit> edits = new ArrayList<UndoableEdit>();

    @Before
    public void setUp() {
        // InputMode is static, so it is unlocked before each test to keep a locked state from
        // leaking in.
        InputMode.setLocked(false);
        view = new SheetView(new QuattroBook(3));
        view.setSize(600, 400);
        view.doLayout();
        mouse = (SheetMouseHandler) view.getColumnHeader().getMouseListeners()[0];
        sheet = view.getSheet();
        view.getUndoSupport().addUndoableEditListener(new UndoableEditListener() {
            public void undoableEditHappened(UndoableEditEvent e) {
                edits.add(e.getEdit());
            }
        });
    }

    private MouseEvent event(int id, int x, int clicks, int modifiers) {
        // Every event uses button 1 at y=5, inside the header, with a zero timestamp.
        return new MouseEvent(view.getColumnHeader(), id, 0L, modifiers, x, 5, clicks, false, MouseEvent.BUTTON1);
    }

    /**
     * A press, one drag step and a release, all with the same modifiers; when from equals to it
     * acts as a click.
     */
    private void drag(int from, int to, int modifiers) {
        mouse.mousePressed(event(MouseEvent.MOUSE_PRESSED, from, 1, modifiers));
        mouse.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, to, 0, modifiers));
        mouse.mouseReleased(event(MouseEvent.MOUSE_RELEASED, to, 1, modifiers));
    }

    private int width(int sheetIndex, int column) {
        return ((CalcColumnLayout) view.getBook().getSheet(sheetIndex).getColumnLayout()).getWidth(column);
    }

    @Test
    public void selectAndResizeColumns() {
        // x=64 is the border between A and B, so this press starts a resize rather than a
        // selection.
        mouse.mousePressed(event(MouseEvent.MOUSE_PRESSED, 64, 1, 0));
        mouse.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, 100, 0, 0));
        assertTrue(((SheetGrid) view.getGrid()).getGuide().isVisible());
        mouse.mouseReleased(event(MouseEvent.MOUSE_RELEASED, 100, 1, 0));
        assertFalse(((SheetGrid) view.getGrid()).getGuide().isVisible());
        assertEquals(100, width(0, 0));
        // The resize posts a single edit, which the undo then reverts to the default 64.
        assertEquals(1, edits.size());
        view.getUndoManager().undo();
        assertEquals(64, width(0, 0));
        Selection sel = sheet.getSelection();
        // With 64-pixel columns, x=96 falls in B and x=224 in D, so columns 1 to 3 are selected
        // over all rows.
        drag(96, 224, 0);
        assertEquals(new CellRange(0, 1, sheet.getMaxRow(), 3), sel.getActiveArea());
        // Shift extends the selection from its anchor to x=290, which is column E, index 4.
        mouse.mousePressed(event(MouseEvent.MOUSE_PRESSED, 290, 1, InputEvent.SHIFT_DOWN_MASK));
        assertEquals(new CellRange(0, 1, sheet.getMaxRow(), 4), sel.getActiveArea());
    }

    @Test
    public void zeroWidthHidesAndDoubleClickFits() {
        // Dragging A's border to 0 hides the column rather than leaving a zero width.
        drag(64, 0, 0);
        assertTrue(sheet.isColumnHidden(0));
        view.getUndoManager().undo();
        assertFalse(sheet.isColumnHidden(0));
        String text = "a rather long line of text";
        sheet.setCellInput(3, 0, text);
        sheet.setCellInput(5, 1, text + text);
        sheet.getSelection().select(new CellRange(0, 0, sheet.getMaxRow(), 1), 0, 0);
        // A double click on the border fits every selected column to its widest text plus 8 pixels
        // of padding.
        mouse.mouseClicked(event(MouseEvent.MOUSE_CLICKED, 64, 2, 0));
        SheetPainter painter = view.getCellPainter();
        assertEquals(painter.getTextWidth(text, sheet.getCellStyle(3, 0)) + 8, width(0, 0));
        assertEquals(painter.getTextWidth(text + text, sheet.getCellStyle(5, 1)) + 8, width(0, 1));
        // The hide and the fit of both columns count as only two edits.
        assertEquals(2, edits.size());
    }

    @Test
    public void groupResizeIsOneMultiSheetEdit() {
        // Sheet 2 joins the group, so the resize applies to sheets 0 and 2 but not sheet 1.
        view.getBook().getSheet(2).setSelected(true);
        drag(64, 90, 0);
        assertEquals(90, width(0, 0));
        assertEquals(64, width(1, 0));
        assertEquals(90, width(2, 0));
        assertTrue(edits.size() == 1 && edits.get(0) instanceof MultiSheetEdit);
        view.getUndoManager().undo();
        assertEquals(64, width(2, 0));
    }

    @Test
    public void lockedColumnOfProtectedSheetIsNotSelected() {
        sheet.getProtection().setEnabled(true);
        sheet.getProtection().setLocked(2, true);
        view.refresh();
        // x=160 is in column C, index 2, the locked column.
        drag(160, 160, 0);
        // Protection is turned off before the assertion, so the check reads the selection left by
        // the click.
        sheet.getProtection().setEnabled(false);
        view.refresh();
        assertFalse(sheet.getSelection().containsColumn(2));
    }

    @Test
    public void clickAfterWholeColumnCopyPastesIntoTheColumn() {
        sheet.setCellInput(4, 0, "copied");
        sheet.getSelection().select(new CellRange(0, 0, sheet.getMaxRow(), 0), 0, 0);
        EditActions.COPY.perform(EditActions.params(view));
        // A click on column C after copying all of column A pastes the column, so A5's text lands
        // in C5.
        drag(160, 160, 0);
        // The shared clipboard is static, so it is emptied to keep the copy out of other tests.
        ClipboardManager.shared.setContent(null);
        assertEquals("copied", sheet.getText(4, 2));
    }
}
