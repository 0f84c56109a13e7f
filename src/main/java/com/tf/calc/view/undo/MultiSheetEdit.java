package com.tf.calc.view.undo;

import javax.swing.undo.CompoundEdit;

import com.tf.calc.view.SheetView;

/** One edit on each selected sheet of a group, undone and redone as one; shows the sheet it was made on. */
public class MultiSheetEdit extends CompoundEdit {
    private static final long serialVersionUID = 1L;

    private final SheetView view;
    private final int activeIndex;

    public MultiSheetEdit(SheetView view, int activeIndex) {
        this.view = view;
        this.activeIndex = activeIndex;
    }

    public void undo() {
        super.undo();
        view.showSheet(activeIndex);
    }

    public void redo() {
        super.redo();
        view.showSheet(activeIndex);
    }
}
