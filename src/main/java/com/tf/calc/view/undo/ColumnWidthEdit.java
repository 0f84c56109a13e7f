/*
 * Records the widths and hidden flags of columns first to last so they can be undone and redone,
 * together with the selection taken when the edit was built. The caller calls recordBefore before
 * changing the columns and recordAfter afterwards; undo and redo then write one snapshot back.
 * Each write also restores the saved selection and refreshes the sheet through the context.
 */
package com.tf.calc.view.undo;

import java.util.Arrays;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.calc.doc.CalcColumnLayout;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.UndoContext;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ColumnInfo;
import com.tf.cvcalc.doc.Selection;

/** The undoable change of the widths and hidden flags of a run of columns; undo restores the selection too. */
public class ColumnWidthEdit extends AbstractUndoableEdit {
    private static final long serialVersionUID = 1L;

    private final UndoContext context;
    private final TNTSheet sheet;
    private final CellRange[] ranges;
    private final int row;
    private final int column;
    private final int first;
    private final int last;
    private short[] before;
    private short[] after;

    /**
     * Bounds are put in order and the lower one is raised to at least 0, e.g. (5, 2) gives first 2
     * and last 5.
     */
    public ColumnWidthEdit(UndoContext context, TNTSheet sheet, Selection selection, int first, int last) {
        this.context = context;
        this.sheet = sheet;
        ranges = selection.getRanges();
        row = selection.getActiveRow();
        column = selection.getActiveColumn();
        this.first = Math.max(0, Math.min(first, last));
        this.last = Math.max(first, last);
    }

    public void recordBefore() { before = snapshot(); }

    public void recordAfter() { after = snapshot(); }

    /**
     * A hidden column of width w is stored as -1 - w, so hidden width 0 becomes -1 and never
     * clashes with a visible 0; width 64 hidden becomes -65.
     */
    private short[] snapshot() {
        short[] widths = new short[last - first + 1];
        for (int c = first; c <= last; c++) {
            ColumnInfo info = ((CalcColumnLayout) sheet.getColumnLayout()).getColumnRecord(c);
            widths[c - first] = info.isHidden() ? (short) (-1 - info.getWidth()) : info.getWidth();
        }
        return widths;
    }

    /**
     * Decodes the snapshot: a negative value means hidden with width -1 - w, e.g. -65 gives width
     * 64. The first saved range is reselected with the saved active cell, and the other ranges are
     * then added to it.
     */
    private void apply(short[] widths) {
        for (int c = first; c <= last; c++) {
            ColumnInfo info = ((CalcColumnLayout) sheet.getColumnLayout()).getColumnRecord(c);
            short w = widths[c - first];
            info.setHidden(w < 0);
            info.setWidth(w < 0 ? (short) (-1 - w) : w);
        }
        Selection sel = sheet.getSelection();
        sel.select(ranges[0], row, column);
        for (int i = 1; i < ranges.length; i++) {
            sel.add(ranges[i]);
        }
        context.refresh(sheet);
    }

    /**
     * The edit counts only when the two snapshots differ, so a change that left every column as it
     * was can be dropped.
     */
    public boolean isSignificant() { return !Arrays.equals(before, after); }

    public void undo() {
        super.undo();
        apply(before);
    }

    public void redo() {
        super.redo();
        apply(after);
    }
}
