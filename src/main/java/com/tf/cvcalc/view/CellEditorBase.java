/*
 * Lays an EditorPanel over the active cell, or, when inline, over the shape SheetMouseHandler
 * reports as being edited. layoutEditor reads bounds from the view's pane at index 1, which must
 * be a SheetPane, and a CalcSheetPane when not inline.
 */
package com.tf.cvcalc.view;

import java.awt.Dimension;
import java.awt.Rectangle;

import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.SheetMouseHandler;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.view.ui.text.EditorPanel;

/** An editor laid over the active cell, or over the edited shape when inline. */
public abstract class CellEditorBase {
    protected final BookView view;
    protected final EditorPanel editorComponent = new EditorPanel();
    private final boolean inline;

    public CellEditorBase(EditorEventSource source, boolean inline, BookView view, Workbook book) {
        this.inline = inline;
        this.view = view;
    }

    public EditorPanel getEditorPanel() { return editorComponent; }

    public SheetPane getSheetPane(Sheet sheet) { return (SheetPane) view.getPane(1); }

    public void layoutEditor() {
        Sheet sheet = view.getSheet();
        Rectangle r = inline ? getSheetPane(sheet).getShapeBounds(SheetMouseHandler.getEditingShape())
                : ((CalcSheetPane) getSheetPane(sheet)).getCellBounds(sheet.getSelection().getActiveRow(),
                        sheet.getSelection().getActiveColumn());
        Dimension d = editorComponent.getPreferredSize();
        // The editor is at least the target's size and widens or heightens to its preferred size.
        // E.g. a 64x20 cell with a 100x18 preferred size gives 100x20.
        editorComponent.setBounds(r.x, r.y, Math.max(r.width, d.width), Math.max(r.height, d.height));
        editorComponent.validate();
    }
}
