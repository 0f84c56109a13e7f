/*
 * Inline editor for the text of a drawing shape on a sheet. It attaches its editor component to
 * the current sheet pane and refreshes the shape on document changes. On detach it copies the
 * styled text back into the shape's rich text and posts an undo edit if the text changed. The
 * edited shape and current sheet are read from static SheetMouseHandler state, so they must stay
 * the same from attach to detach. release unhooks the document listener added in the constructor.
 */
package com.tf.calc.view;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

import com.tf.calc.view.ui.TextElements;
import com.tf.calc.view.undo.TextEditUndo;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.view.BookContext;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.CellEditorBase;
import com.tf.cvcalc.view.EditorEventSource;
import com.tf.cvcalc.view.SheetPane;
import com.tf.cvcalc.view.StyleConverter;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ui.text.CellTextPane;
import com.tf.cvcalc.view.ui.text.EditorPanel;
import com.tf.drawing.DrawingShape;

/**
 * InLine TextField에서 문서에 커스텀 데이터를 입력하기 위해서는 
 * 이 에디터에서 동기화 작업을 수행해야 한다. 
 *
 */
public class InlineTextEditor extends CellEditorBase implements DocumentListener {
        /**
         * Registers this editor on its own document so that every insert, remove or attribute
         * change calls syncData; release undoes this.
         */
        public InlineTextEditor(EditorEventSource eventSender, BookView bookView) {
        super(eventSender, true, bookView, bookView.getBook());
        getEditorPanel().getTextComponent().getDocument().addDocumentListener(this);
    }

    /**
     * Attaches the InLine TextField to the sheet pane or detaches it from
     * its parent.
     *
     * @param flag true 이면 InLine TextField를 사용해서 편집 할때
     */
    public void setInline(boolean flag) {
        // Attaching an editor that is already attached, or detaching one that is not, does
        // nothing.
        final SheetPane view = getSheetPane(SheetMouseHandler.getCurrentSheet());
        CellTextPane textPane = (CellTextPane) getEditorPanel().getTextComponent();

        if (flag == true) {
            if (isInline() == false) {
                // On attach the editor is added to the pane, caret tracking is hooked, the editor
                // is laid out, caret listeners are told of the initial caret once, and focus moves
                // into the text.
                view.add(editorComponent);
                textPane.addCaretListener(CaretHandler.getInstance());
                layoutEditor();
                notifyCaretListeners(textPane);
                textPane.requestFocus();
            }
        } else if (isInline() == true) {
            textPane.removeCaretListener(CaretHandler.getInstance());
            // Any input method composition is ended and the selection collapsed before
            // updateDocument reads the text back.
            textPane.getInputContext().endComposition();
            textPane.select(0, 0);
            updateDocument();
            // The editor is removed from its parent, and focus and a repaint go to the parent's
            // own parent.
            Container parent = editorComponent.getParent();
            parent.remove(editorComponent);
            Container viewParent = parent.getParent();
            viewParent.requestFocus();
            viewParent.repaint();
        }
    }

    private void notifyCaretListeners(CellTextPane textPane) {
        // Sends one synthetic InlineCaretEvent to every caret listener, including the CaretHandler
        // just added, so they see the caret without waiting for it to move.
        CaretListener[] listeners = textPane.getCaretListeners();

        //	   Create CaretEvent
        InlineCaretEvent newEvent = new InlineCaretEvent(this, textPane, textPane);

        for (int loop = 0; loop < listeners.length; loop++) {
            //         Call the each listener.
            listeners[loop].caretUpdate(newEvent);
        }
    }

    /**
     * Returns true if the InLine TextField has a parent.
     */
    public boolean isInline() {
        return getEditorPanel().getParent() != null;
    }

    /**
     * Copies the text and the style runs of the document into the text of
     * the shape being edited.
     */
    private void updateDocumentData(StyledDocument doc) {
        BookContext context = ViewManager.getCurrentContext();

        // Without a current book context nothing is copied, and the shape keeps its old text.
        if (context == null) {
            return;
        }

        RichText text = SheetMouseHandler.getEditingShape().getTextData();

        try {
            text.setText(doc.getText(0, doc.getLength()));

            // Produces one run per leaf element, starting at the leaf offset with the format table
            // index of its attributes, plus a closing run at the text length that repeats the last
            // style. E.g. leaves at 0 and 5 in an 8-character text give (0,s0), (5,s1), (8,s1);
            // with no leaves only (length, 0) remains.
            ArrayList list = new ArrayList();
            TextElements.collectLeaves(list, doc, doc.getDefaultRootElement());

            int listSize = list.size();
            TextRun[] textRuns = new TextRun[listSize + 1];
            short currentStyleId = 0;

            for (int i = 0; i < listSize; i++) {
                Element el = (Element) list.get(i);
                int styleStart = el.getStartOffset();
                AttributeSet a = el.getAttributes();
                Workbook bookModel = context.getBook();
                CellFormat currentStyle = StyleConverter.toCellFormat(a, bookModel);
                // The format table index and the offsets are narrowed to short to fit TextRun.
                currentStyleId = (short) bookModel.getFormatTable().getIndex(currentStyle);
                textRuns[i] = new TextRun((short) styleStart,
                        currentStyleId);
            }

            // closing run at the end of the text
            short docLength = (short) text.getText().length();
            textRuns[textRuns.length - 1] = new TextRun(docLength,
                    currentStyleId);

            text.setTextRuns(textRuns);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires event code 9 through the dispatcher of the BookView two parents above the editor,
     * which requires the editor component to sit in that hierarchy.
     */
    protected void notifyEdit(int offset, int length) {
        ((BookView) editorComponent.getParent().getParent()).getEventDispatcher().fire(9, editorComponent.getCell(), offset, length);
    }

    private void syncData() {
        EditorPanel editor = getEditorPanel();

        // The shape is redrawn only while the editor panel is not parented by the current sheet
        // pane.
        if ((editor.getParent() != getSheetPane(SheetMouseHandler.getCurrentSheet()))
                && (editor != null)) {
            getSheetPane(SheetMouseHandler.getCurrentSheet()).refreshShape(SheetMouseHandler.getEditingShape());
        }
    }

    /*
     * (non-Javadoc) @see
     * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e) {
        // Each document change, whatever its kind, takes the same syncData path.
        syncData();
    }

    /*
     * (non-Javadoc) @see
     * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e) {
        syncData();
    }

    /*
     * (non-Javadoc) @see
     * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
        syncData();
    }

    /**
     * Document data를 업데이트 하도록 한다.
     */
    public void updateDocument() {
        DrawingShape shape = SheetMouseHandler.getEditingShape();
        RichText currentText = shape.getTextData();
        // The clone taken before copying lets the result be compared and undone; when the copied
        // text equals it, no undo edit is posted.
        RichText oldText = (RichText) currentText.clone();

        updateDocumentData((StyledDocument) getEditorPanel()
                .getTextComponent().getDocument());

        if (currentText.equals(oldText) == true) {
            return;
        }

        CalcSheetPane view = (CalcSheetPane) getSheetPane(SheetMouseHandler.getCurrentSheet());
        SheetView sheetView = (SheetView) view.getView();

        // The undo edit records the sheet model, the shape and the before and after text, and goes
        // to the sheet view's undo support.
        TextEditUndo history = new TextEditUndo(view.getSheetModel(),
                shape, oldText, currentText);
        sheetView.getUndoSupport().postEdit(history);
    }

    public void release() {
        getEditorPanel().getTextComponent().getDocument().removeDocumentListener(this);
    }
}
