/*
 * Lets arrow keys write a cell reference into a formula being typed in the in-cell editor. move
 * starts pointing only when the text begins with "=" and the caret follows an operator character;
 * it records the span [start, end) it wrote and replaces that span on every later move. getMode
 * falls back to NONE once the editor text differs from what move last wrote, so the next arrow
 * starts a new reference. reset clears the state and the view's reference highlights.
 */
package com.tf.calc.view.reference;

import javax.swing.text.JTextComponent;

import com.tf.calc.view.SheetView;
import com.tf.cvcalc.doc.FormulaHandler;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.CalcActions;

/** Formula pointing: an arrow after an operator writes a cell (NORMAL), Shift extends it. */
public class ReferenceEditor {
    public static final int NONE = 0, NORMAL = 1, ANCHORED = 2;

    private final SheetView view;
    private final Selection pointed = new Selection();
    private int mode;
    /**
     * 1 after a plain move, 3 after an extending move, and 0 after reset.
     */
    private int state;
    private int index;
    private int start;
    private int end;
    private int row;
    private int column;
    /**
     * Editor text exactly as move last left it; getMode compares the current text against it.
     */
    private String written;

    public ReferenceEditor(SheetView view) { this.view = view; }

    private JTextComponent text() { return view.getInCellEditor().getEditorPanel().getTextComponent(); }

    public int getMode() {
        if (!text().getText().equals(written)) {
            mode = NONE;
        }
        return mode;
    }

    public int getState() { return state; }

    public int getReferenceIndex() { return index; }

    public boolean move(int dRow, int dCol, boolean extend) {
        JTextComponent t = text();
        String s = t.getText();
        int caret = t.getCaretPosition();
        if (getMode() == NONE) {
            // Example: in "=A1+" with the caret at 4 the '+' starts pointing; in "=SUM" the 'M'
            // does not, so move returns false and changes nothing.
            if (!s.startsWith("=") || caret == 0 || "=+-*/^&(,:<>".indexOf(s.charAt(caret - 1)) < 0) {
                return false;
            }
            start = caret;
            end = caret;
            // Pointing starts from the sheet's active cell, not from any reference already in the
            // text.
            row = view.getSheet().getSelection().getActiveRow();
            column = view.getSheet().getSelection().getActiveColumn();
            pointed.selectCell(row, column);
        }
        // Clamped to the sheet bounds so repeated arrows stop at the edge.
        row = CalcActions.clamp(row + dRow, Sheet.MAX_ROW);
        column = CalcActions.clamp(column + dCol, Sheet.MAX_COLUMN);
        if (extend) {
            pointed.extendTo(row, column);
        } else {
            pointed.selectCell(row, column);
        }
        String ref = pointed.getActiveArea().toString();
        // Replaces the span written last time (empty on the first move), so moving again swaps the
        // reference instead of appending one.
        t.select(start, end);
        t.replaceSelection(ref);
        end = start + ref.length();
        written = t.getText();
        mode = extend ? ANCHORED : NORMAL;
        state = extend ? 3 : 1;
        FormulaHandler handler = view.getBook().getFormulaHandler();
        // Counts the references before the insertion point, e.g. "=A1+B2*" with start 7 gives 2,
        // the index of the new reference.
        index = new ReferenceInfo(s.substring(0, start), handler).getReferences().size();
        view.setReferenceInfo(new ReferenceInfo(written, handler));
        view.setPendingArea(pointed.getActiveArea());
        view.getScroller().scrollTo(row, column, extend);
        view.refresh();
        return true;
    }

    public void reset() {
        state = 0;
        written = null;
        view.setReferenceInfo(null);
        view.setPendingArea(null);
    }
}
