/*
 * Copies a rich text into a Swing styled document one style run at a time, and lists a document's
 * leaf elements. load clears the document, then appends each run's characters with the attributes
 * converted from the book's format table. collectLeaves walks the element tree depth first, so
 * leaves come out in document order.
 */
package com.tf.calc.view.ui;

import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.Workbook;
import com.tf.cvcalc.view.StyleConverter;

/** Moves rich texts into styled documents and collects a document's leaf elements. */
public class TextElements {
    /**
     * Recurses into the children first, then adds the element itself only if it is a leaf.
     */
    public static void collectLeaves(List<? super Element> list, StyledDocument doc, Element element) {
        for (int i = 0; i < element.getElementCount(); i++) {
            collectLeaves(list, doc, element.getElement(i));
        }
        if (element.isLeaf()) {
            list.add(element);
        }
    }

    /**
     * Each run spans from its start to the next run's start, or to the text end for the last run,
     * e.g. "Hello world" with runs at 0 and 6 gives "Hello " and "world". A BadLocationException
     * is rethrown as IllegalStateException.
     */
    public static void load(StyledDocument doc, RichText text, Workbook book) {
        String s = text.getText();
        TextRun[] runs = text.getTextRuns();
        try {
            doc.remove(0, doc.getLength());
            for (int i = 0; i < runs.length; i++) {
                AttributeSet a = StyleConverter.toAttributes(book.getFormatTable().getFormat(runs[i].getStyleId()));
                doc.setCharacterAttributes(doc.getLength(), 1, a, true);
                doc.insertString(doc.getLength(), s.substring(runs[i].getStart(),
                        i + 1 < runs.length ? runs[i + 1].getStart() : s.length()), a);
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
