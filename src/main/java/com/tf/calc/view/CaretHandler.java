/*
 * Follows the inline text editor's caret for the shape being edited. The singleton instance
 * reloads the shape's text into the editor's styled document when an InlineCaretEvent arrives, and
 * on every caret event redraws the shape in the SheetPane that holds the editor.
 */
package com.tf.calc.view;

import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

import com.tf.calc.view.ui.TextElements;
import com.tf.cvcalc.view.SheetPane;
import com.tf.cvcalc.view.ViewManager;
import com.tf.drawing.DrawingShape;

/** Follows the inline editor's caret: loads the shape's text when editing starts, repaints the shape on moves. */
public class CaretHandler implements CaretListener {
    /**
     * A single shared, stateless listener. The shape always comes from SheetMouseHandler.
     */
    private static final CaretHandler INSTANCE = new CaretHandler();

    public static CaretListener getInstance() { return INSTANCE; }

    public void caretUpdate(CaretEvent e) {
        DrawingShape shape = SheetMouseHandler.getEditingShape();
        JTextComponent pane = (JTextComponent) e.getSource();
        if (e instanceof InlineCaretEvent) {
            // The text is loaded only on an InlineCaretEvent, so ordinary caret moves do not
            // reload it.
            TextElements.load((StyledDocument) pane.getDocument(), shape.getTextData(),
                    ViewManager.getCurrentContext().getBook());
        }
        SheetPane sheetPane = (SheetPane) SwingUtilities.getAncestorOfClass(SheetPane.class, pane);
        // An editor outside any SheetPane gets no redraw.
        if (sheetPane != null) {
            sheetPane.refreshShape(shape);
        }
    }
}
