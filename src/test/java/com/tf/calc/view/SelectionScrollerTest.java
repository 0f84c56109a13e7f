/*
 * Drives key bindings directly through the input and action maps, with no focus or real key
 * events. It checks that moving the selection, or pointing at cells while a formula is edited,
 * scrolls the sheet's top row. Pointing also writes the reference into the editor text and tracks
 * plain versus anchored mode.
 */
package com.tf.calc.view;

import static java.awt.event.InputEvent.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.reference.ReferenceEditor;

public class SelectionScrollerTest {
    /**
     * JUnit builds a new instance per test, so each test starts with a fresh view and a top row of
     * 0.
     */
    private final SheetView view = view();
    private final TNTSheet sheet = view.getSheet();
    private final int rows = sheet.getVisibleRowCount();

    /**
     * Sizes and lays out the view before returning it, so the visible row count read into the
     * field comes from an 800x600 layout.
     */
    static SheetView view() {
        SheetView view = new SheetView(new QuattroBook(3));
        view.setSize(800, 600);
        view.doLayout();
        return view;
    }

    /**
     * The view's own keys live in the focused-window map and the editor's in the focused map. An
     * unbound keystroke yields a null action and a NullPointerException.
     */
    static void fire(JComponent c, int code, int mods) {
        int when = c instanceof SheetView ? JComponent.WHEN_IN_FOCUSED_WINDOW : JComponent.WHEN_FOCUSED;
        Object name = c.getInputMap(when).get(KeyStroke.getKeyStroke(code, mods));
        c.getActionMap().get(name).actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, null));
    }

    @Test
    public void movesPastTheVisibleRowsScroll() {
        for (int i = 0; i < rows + 4; i++) {
            fire(view, VK_DOWN, 0);
        }
        // The cursor ends on row rows+4, and keeping it as the last visible row needs top row
        // rows+4-(rows-1)=5.
        assertEquals(5, sheet.getTopRow());
        fire(view, VK_PAGE_UP, 0);
        assertEquals(0, sheet.getTopRow());
    }

    @Test
    public void pointingWritesAndShowsTheReference() {
        view.getInCellEditor().startEditing("=");
        JTextComponent text = view.getInCellEditor().getEditorPanel().getTextComponent();
        ReferenceEditor ref = (ReferenceEditor) view.getReferenceEditor();
        for (int i = 0; i < rows + 2; i++) {
            fire(text, VK_DOWN, 0);
        }
        // After rows+2 moves from A1 the pointer sits on row index rows+2, which is written
        // 1-based as A(rows+3).
        String formula = "=A" + (rows + 3);
        assertEquals(formula, text.getText());
        assertEquals(ReferenceEditor.NORMAL, ref.getMode());
        assertEquals(3, sheet.getTopRow());
        fire(text, VK_DOWN, SHIFT_DOWN_MASK);
        fire(text, VK_DOWN, SHIFT_DOWN_MASK);
        formula += ":A" + (rows + 5);
        assertEquals(formula, text.getText());
        assertEquals(ReferenceEditor.ANCHORED, ref.getMode());
        assertEquals(5, sheet.getTopRow());
        // Typing an operator ends the anchored range, so the next arrow key starts a new
        // reference.
        text.replaceSelection("+");
        sheet.setTopRow(0);
        view.getScroller().scrollTo(rows + 4, 0, false);
        assertEquals(5, sheet.getTopRow());
        fire(text, VK_RIGHT, 0);
        assertEquals(formula + "+B1", text.getText());
        // Area index 1 is the second reference in the formula, the new B1.
        assertEquals(1, view.getReferenceInfo().getArea(1).getColumnStart());
        view.getInCellEditor().stopEditing(false);
        assertNull(view.getPendingArea());
    }
}
