/*
 * Edits the active cell in place with a text component added to the sheet pane, and writes and
 * commits the text on stop. Typing a character starts editing with that character, while a null
 * start, as on double-click, loads the cell's input and sets edit mode. Arrow keys go first to the
 * reference editor for pointing in a formula, then move the caret in edit mode, otherwise commit
 * and move the selection. Tab and Enter moves through commitAndMove return to the column where a
 * Tab run began.
 */
package com.tf.calc.view;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.reference.ReferenceEditor;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.view.CalcActions;
import com.tf.cvcalc.view.CellEditorBase;
import com.tf.cvcalc.view.TabPosition;

/** Cell entry in place; arrows commit, move the caret (after F2) or point in a formula. */
public class InCellEditor extends CellEditorBase implements CaretListener {
    /**
     * Indexed like VK_LEFT, VK_UP, VK_RIGHT, VK_DOWN, which follow one another in KeyEvent. Left
     * steps the column by -1 and up steps the row by -1.
     */
    private static final int[] ROW_STEP = {0, -1, 0, 1}, COLUMN_STEP = {-1, 0, 1, 0};

    private final SheetView sheetView;
    private final JTextComponent text = editorComponent.getTextComponent();
    private boolean active;
    private boolean editMode;
    /**
     * The sheet, row and column being edited, fixed at startEditing and used when stopEditing
     * writes the text.
     */
    private TNTSheet sheet;
    private int row;
    private int column;
    /**
     * The cell reached by the last Tab move, or -1 when no Tab run is in progress.
     */
    private int tabRow = -1;
    private int tabColumn;

    public InCellEditor(SheetView view) {
        super(view, false, view, view.getBook());
        sheetView = view;
        // Unbinds Enter and Tab in the text component so it does not insert them itself.
        text.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "none");
        text.getInputMap().put(KeyStroke.getKeyStroke("TAB"), "none");
        // Indexes 0 to 3 bind the plain arrows and 4 to 7 the Shift arrows, which extend the
        // selection.
        for (int i = 0; i < 8; i++) {
            final int dRow = ROW_STEP[i % 4];
            final int dCol = COLUMN_STEP[i % 4];
            final boolean extend = i > 3;
            KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT + i % 4, extend ? InputEvent.SHIFT_DOWN_MASK : 0);
            // Keeps the component's original caret action before rebinding the key, so edit mode
            // can still move the caret.
            final Action caret = text.getActionMap().get(text.getInputMap().get(key));
            text.getInputMap().put(key, key);
            text.getActionMap().put(key, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // A move taken by the reference editor, while pointing in a formula, ends the
                    // key here.
                    if (((ReferenceEditor) sheetView.getReferenceEditor()).move(dRow, dCol, extend)) {
                        return;
                    } else if (editMode) {
                        caret.actionPerformed(e);
                    } else if (stopEditing(true)) {
                        // Moves from the edited cell, not from the current selection.
                        CalcActions.moveTo(sheetView, row + dRow, column + dCol, extend);
                    }
                }
            });
        }
        text.addCaretListener(this);
        view.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                // Accepts printable characters other than Delete, with Ctrl and Alt either both
                // down or both up. Shift+Space is excluded.
                if (c >= ' ' && c != KeyEvent.VK_DELETE && e.isControlDown() == e.isAltDown()
                        && !(c == ' ' && e.isShiftDown())) {
                    startEditing(String.valueOf(c));
                }
            }
        });
    }

    public void caretUpdate(CaretEvent e) {
        if (active) {
            layoutEditor();
        }
    }

    public boolean isActive() { return active; }

    public void startEditing(String typed) {
        // Starting is ignored while an edit is active or editing is blocked.
        if (active || sheetView.getSheetController().isEditBlocked()) {
            return;
        }
        sheet = sheetView.getSheet();
        row = sheet.getSelection().getActiveRow();
        column = sheet.getSelection().getActiveColumn();
        // Starting on a cell other than the one the last Tab reached begins a new Tab run there.
        if (row != tabRow || column != tabColumn) {
            TabPosition.getInstance().set(row, column);
        }
        sheetView.scrollToActive();
        // Null text is edit mode: the editor shows the cell's stored input. Otherwise it starts
        // with just the typed text.
        editMode = typed == null;
        text.setFont(sheetView.getCellPainter().getFont(sheet.getCellStyle(row, column)));
        text.setText(editMode ? sheet.getCellInput(row, column) : typed);
        editorComponent.setCell(new int[] {row, column});
        getSheetPane(sheet).add(editorComponent);
        active = true;
        layoutEditor();
        text.requestFocusInWindow();
    }

    /**
     * Returns false only when a commit is asked while editing is blocked, and then the editor
     * stays open. Cancelling always closes it, and an inactive editor returns true.
     */
    public boolean stopEditing(boolean commit) {
        if (active) {
            if (commit && sheetView.getSheetController().isEditBlocked()) {
                return false;
            }
            active = false;
            Container parent = editorComponent.getParent();
            parent.remove(editorComponent);
            parent.repaint();
            ((ReferenceEditor) sheetView.getReferenceEditor()).reset();
            sheetView.requestFocusInWindow();
            // The text is written and committed after the editor is removed and focus is back on
            // the view.
            if (commit) {
                sheet.setCellInput(row, column, text.getText());
                sheetView.commitCells(new CellRange(row, column, row, column));
            }
        }
        return true;
    }

    /**
     * A Tab move with dRow 0 starts a Tab run unless it continues one. A downward move that
     * continues a run goes back to the run's starting column. For example, Tab twice from column 1
     * to column 3, then Enter, moves down to column 1.
     */
    public void commitAndMove(int dRow, int dCol) {
        if (stopEditing(true)) {
            Selection sel = sheetView.getSheet().getSelection();
            int r = sel.getActiveRow();
            int c = sel.getActiveColumn();
            boolean tabbing = r == tabRow && c == tabColumn;
            if (dRow == 0 && !tabbing) {
                TabPosition.getInstance().set(r, c);
            } else if (dRow > 0 && tabbing) {
                c = TabPosition.getInstance().getColumn();
            }
            CalcActions.moveTo(sheetView, r + dRow, c + dCol, false);
            // Only a sideways move keeps the run going. Any row move clears tabRow to -1.
            tabRow = dRow == 0 ? sel.getActiveRow() : -1;
            tabColumn = sel.getActiveColumn();
        }
    }

    /**
     * Starts editing the cell's input, which does nothing if an edit is active, and inserts a
     * newline at the caret.
     */
    public void breakLine() {
        startEditing(null);
        text.replaceSelection("\n");
    }

    public void clearAndEdit() {
        // Starts editing with empty text, then clears the stored cell and commits so the cleared
        // cell is shown at once.
        startEditing("");
        sheet.clearCell(row, column);
        sheetView.commitCells(new CellRange(row, column, row, column));
    }
}
