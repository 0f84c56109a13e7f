package com.tf.calc.view.undo;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.Sheet;
import com.tf.drawing.DrawingShape;

/** The undoable edit of a shape's text: undo puts the old text back, redo the new one. */
public class TextEditUndo extends AbstractUndoableEdit {
    private final DrawingShape shape;
    private final RichText oldText;
    private final RichText newText;

    public TextEditUndo(Sheet sheet, DrawingShape shape, RichText oldText, RichText newText) {
        this.shape = shape;
        this.oldText = oldText;
        this.newText = (RichText) newText.clone();
    }

    public void undo() {
        super.undo();
        shape.setTextData((RichText) oldText.clone());
    }

    public void redo() {
        super.redo();
        shape.setTextData((RichText) newText.clone());
    }
}
