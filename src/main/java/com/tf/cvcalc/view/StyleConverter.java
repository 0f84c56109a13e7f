/*
 * Maps font family, size, bold, italic and underline between Swing text attributes and CellFormat
 * in both directions. When building a cell format, all other settings come from the book's format
 * 0.
 */
package com.tf.cvcalc.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.Workbook;

/** Converts between the character attributes of a text pane and cell formats. */
public class StyleConverter {
    public static CellFormat toCellFormat(AttributeSet a, Workbook book) {
        CellFormat f = book.getFormatTable().getFormat((short) 0).copy();
        // Only a defined family replaces the base font name. Size and the three flags fall back to
        // StyleConstants' defaults when undefined: 12 points and false.
        if (a.isDefined(StyleConstants.FontFamily)) {
            f.setFontName(StyleConstants.getFontFamily(a));
        }
        f.setFontSize(StyleConstants.getFontSize(a));
        f.setBold(StyleConstants.isBold(a));
        f.setItalic(StyleConstants.isItalic(a));
        f.setUnderline(StyleConstants.isUnderline(a));
        return f;
    }

    public static MutableAttributeSet toAttributes(CellFormat f) {
        MutableAttributeSet a = new SimpleAttributeSet();
        StyleConstants.setFontFamily(a, f.getFontName());
        StyleConstants.setFontSize(a, f.getFontSize());
        StyleConstants.setBold(a, f.isBold());
        StyleConstants.setItalic(a, f.isItalic());
        StyleConstants.setUnderline(a, f.isUnderline());
        return a;
    }
}
