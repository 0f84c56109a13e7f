/*
 * Drives a sheet view by key events and checks the cells and selection that result: cell insertion
 * and cut-and-paste rewriting references, the two key maps, Ctrl-arrow jumps and the current
 * region, entry with Tab and Enter, and keys ignored while edits are blocked. Helpers wait for the
 * controller to unblock and poll for texts, because some results appear only after a short delay.
 */
package com.tf.calc.view;

import static java.awt.event.InputEvent.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.tf.calc.doc.TNTSheet;
import com.tf.cvcalc.doc.Cell;

public class CalcKeyBindingsTest {
    private final SheetView view = SelectionScrollerTest.view();
    private final TNTSheet sheet = view.getSheet();
    private final JTextComponent text = view.getInCellEditor().getEditorPanel().getTextComponent();

    private void idle() throws Exception {
        // Waits at most about 99 × 9 ms; after that the key is sent even if edits are still
        // blocked.
        for (int i = 0; i < 99 && view.getSheetController().isEditBlocked(); i++) {
            Thread.sleep(9);
        }
    }

    private void key(int code, int mods) throws Exception {
        idle();
        SelectionScrollerTest.fire(view, code, mods);
    }

    private void type(String s) throws Exception {
        idle();
        // The first character goes through the view's key listener to open the in-cell editor; the
        // rest goes straight into the editor's text.
        view.getKeyListeners()[0].keyTyped(new KeyEvent(view, KEY_TYPED, 0, 0, VK_UNDEFINED, s.charAt(0)));
        text.replaceSelection(s.substring(1));
    }

    private String active() {
        return sheet.getSelection().getActiveArea().toString();
    }

    private void expect(String text, TNTSheet at, int row, int column) throws Exception {
        for (int i = 0; i < 99 && !text.equals(at.getText(row, column)); i++) {
            Thread.sleep(9);
        }
        assertEquals(text, at.getText(row, column));
    }

    @Test
    public void pasteAndInsertMoveReferences() throws Exception {
        // Three inputs per row: A1 to C1 first, then A2 to C2, then A3.
        String[] inputs = {"2", "=A1*$A$2", "=SUM(A2:A3)", "3", "", "", "=A1+A2"};
        for (int i = 0; i < inputs.length; i++) {
            sheet.setCellInput(i / 3, i % 3, inputs[i]);
        }
        TNTSheet sheet2 = view.getBook().getSheet(1);
        sheet2.setCellInput(0, 0, "=Sheet1!A2");
        // Ctrl+Add with A1 selected shifts column A down one cell, so A3 becomes A4 and shows 2 +
        // 3 = 5, while references in B1 and on the other sheet follow their cells down, absolute
        // ones included.
        key(VK_ADD, CTRL_DOWN_MASK);
        expect("5", sheet, 3, 0);
        assertEquals("=A2+A3", sheet.getCellInput(3, 0));
        assertEquals("=A2*$A$3", sheet.getCellInput(0, 1));
        assertEquals("=Sheet1!A3", sheet2.getCellInput(0, 0));

        key(VK_RIGHT, 0);
        key(VK_C, CTRL_DOWN_MASK);
        key(VK_DOWN, 0);
        key(VK_V, CTRL_DOWN_MASK);
        // Pasting B1 into B2 moves the relative A2 down to A3 but keeps the absolute $A$3.
        assertEquals("=A3*$A$3", sheet.getCellInput(1, 1));

        key(VK_LEFT, 0);
        key(VK_DOWN, 0);
        key(VK_X, CTRL_DOWN_MASK);
        key(VK_PAGE_DOWN, CTRL_DOWN_MASK);
        key(VK_RIGHT, 0);
        key(VK_V, CTRL_DOWN_MASK);
        expect("5", sheet, 0, 2);
        expect("3", sheet2, 0, 0);
        // Cutting A3 and pasting it into B1 of Sheet2 makes references to it follow, both the
        // absolute one in B1 and the one on Sheet2.
        assertEquals("=A2*Sheet2!$B$1", sheet.getCellInput(0, 1));
        assertEquals("=Sheet2!B1", sheet2.getCellInput(0, 0));
    }

    @Test
    public void mapsDifferByCloseOnlyAndAllNamesAct() {
        // The property is cleared before the second map is built, so it does not reach that map or
        // other tests.
        System.setProperty("calc.closeShortcutDisabled", "true");
        InputMap without = new CalcKeyBindings().createInputMap(view);
        System.clearProperty("calc.closeShortcutDisabled");
        InputMap with = new CalcKeyBindings().createInputMap(view);
        // Disabling the close shortcut removes two keystrokes; the loop checks those map to
        // file/close and every other keystroke keeps its name, with an action bound to each.
        assertEquals(52, without.size());
        assertEquals(54, with.size());
        for (KeyStroke ks : with.keys()) {
            Object name = without.get(ks);
            assertEquals(name == null ? "file/close" : name, with.get(ks));
            assertNotNull(view.getActionMap().get(with.get(ks)));
        }
    }

    @Test
    public void edgeJumpsAndCurrentRegion() throws Exception {
        for (int r = 0; r < 5; r++) {
            sheet.setCellInput(r, 0, "1");
        }
        sheet.setCellInput(5, 1, "x");
        key(VK_DOWN, CTRL_DOWN_MASK);
        assertEquals("A5", active());
        key(VK_DOWN, CTRL_DOWN_MASK);
        // With no data below A5, the jump goes to the last row, 65536.
        assertEquals("A65536", active());
        key(VK_UP, CTRL_DOWN_MASK);
        key(VK_RIGHT, CTRL_DOWN_MASK);
        // Row 5 is empty to the right of A5, so the jump ends in the last column, IV.
        assertEquals("IV5", active());
        key(VK_HOME, CTRL_DOWN_MASK);
        key(VK_8, CTRL_DOWN_MASK | SHIFT_DOWN_MASK);
        // Ctrl+Shift+8 takes the region around A1; B6 touches A5 at a corner, which widens it to
        // A1:B6.
        assertEquals("A1:B6", active());
        key(VK_END, CTRL_DOWN_MASK);
        key(VK_DOWN, SHIFT_DOWN_MASK);
        // Ctrl+End goes to B6, the last used cell, and Shift+Down grows the selection from there.
        assertEquals("B6:B7", active());
    }

    @Test
    public void commitParsesAndEnterReturnsFromTabs() throws Exception {
        type("42");
        key(VK_TAB, 0);
        type("=A1*2");
        key(VK_TAB, 0);
        type("1d");
        key(VK_ENTER, 0);
        // Enter after two Tabs returns to column A in the row below the one where entry began.
        assertEquals("A2", active());
        key(VK_ENTER, ALT_DOWN_MASK);
        key(VK_ENTER, 0);
        view.getSheetPane().paint(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB).getGraphics());
        assertEquals(Cell.NUMBER, sheet.getCellType(0, 0));
        assertEquals("84", sheet.getText(0, 1));
        // "1d" stays text rather than being read as a number.
        assertEquals(Cell.STRING, sheet.getCellType(0, 2));
    }

    @Test
    public void blockedKeysChangeNoCells() throws Exception {
        sheet.setCellInput(0, 0, "1");
        view.getSheetController().setEditBlocked(true);
        key(VK_DELETE, 0);
        type("7");
        // Both keys are sent only after idle gives up waiting, and neither changes A1 nor opens
        // the editor.
        assertEquals("1", sheet.getText(0, 0));
        assertFalse(view.isEditing());
    }
}
