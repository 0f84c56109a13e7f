package com.tf.calc.view;

import com.tf.cvcalc.doc.Sheet;

/** The view that column width edits refresh after undo and redo. */
public class UndoContext {
    private final SheetView view;

    public UndoContext(SheetView view) { this.view = view; }

    public void refresh(Sheet sheet) {
        if (sheet == view.getSheet()) {
            view.refresh();
        }
    }
}
