/*
 * Opens a shape's inline editor on a sheet view, types styled text into its document, then commits
 * or cancels and checks the shape's rich text and the view's undo history.
 */
package com.tf.calc.view;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

import com.tf.calc.doc.QuattroBook;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.doc.RichText;
import com.tf.drawing.DrawingShape;

/** Inline text of a shape: runs copied into the shape as one undoable edit; no edit, no undo. */
public class InlineTextEditorTest {
    private final SheetView view = new SheetView(new QuattroBook(1));
    private final InlineTextEditor editor = view.getInlineEditor();
    private final DrawingShape shape = new DrawingShape(new Rectangle(10, 10, 120, 40));

    private StyledDocument start() {
        // Each call opens the editor on the shape again and returns the document it edits.
        view.getSheetPane().editShape(shape);
        return (StyledDocument) editor.getEditorPanel().getTextComponent().getDocument();
    }

    @Test
    public void editKeepsRunsAndUndoes() throws Exception {
        StyledDocument doc = start();
        doc.insertString(0, "Hello ", null);
        SimpleAttributeSet bold = new SimpleAttributeSet();
        StyleConstants.setBold(bold, true);
        doc.insertString(6, "World", bold);
        // Leaving inline mode commits the document into the shape.
        editor.setInline(false);
        RichText text = shape.getTextData();
        assertEquals("Hello World", text.getText());
        TextRun[] runs = text.getTextRuns();
        // The bold "World" run starts at 6 and a last run starts at 11, the end of the text.
        assertEquals(3, runs.length);
        assertEquals(6, runs[1].getStart());
        // The run keeps its bold through a style id in the book's format table.
        assertTrue(view.getBook().getFormatTable().getFormat(runs[1].getStyleId()).isBold());
        assertEquals(11, runs[2].getStart());
        view.getUndoManager().undo();
        assertEquals(new RichText(), shape.getTextData());
        view.getUndoManager().redo();
        assertEquals(text, shape.getTextData());

        RichText before = (RichText) text.clone();
        // The editor reopens with the committed text.
        assertEquals("Hello World", start().getText(0, 11));
        view.getActionMap().get("cancelAction").actionPerformed(new ActionEvent(view, 0, null));
        assertFalse(editor.isInline());
        assertEquals(before, shape.getTextData());
        view.getUndoManager().undo();
        // Only the first edit was undoable, so the cancel added no undo step.
        assertFalse(view.getUndoManager().canUndo());
    }
}
