package com.tf.calc.view;

/** Hands out the cell editor of a sheet view. */
public class EditorHost {
    private final SheetView view;

    public EditorHost(SheetView view) { this.view = view; }

    public Object getEditor() { return view.getInCellEditor(); }
}
