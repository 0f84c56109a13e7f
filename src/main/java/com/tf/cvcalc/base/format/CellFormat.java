/*
 * Holds a style as a number pattern, a font name and size, and bold, italic and underline flags.
 * copy duplicates it through clone, and equals and hashCode compare the same six fields.
 */
package com.tf.cvcalc.base.format;

/**
 * The style of a cell or of a text run: number pattern and font.
 */
public class CellFormat implements Cloneable {
    private String pattern = "General";
    private String fontName = "Dialog";
    private int fontSize = 12;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    /**
     * Not part of equals or hashCode, so two formats that differ only in this index are equal.
     */
    short formatIndex;

    public String getPattern() { return pattern; }

    public String getFontName() { return fontName; }

    public void setFontName(String fontName) { this.fontName = fontName; }

    public int getFontSize() { return fontSize; }

    public void setFontSize(int fontSize) { this.fontSize = fontSize; }

    public boolean isBold() { return bold; }

    public void setBold(boolean bold) { this.bold = bold; }

    public boolean isItalic() { return italic; }

    public void setItalic(boolean italic) { this.italic = italic; }

    public boolean isUnderline() { return underline; }

    public void setUnderline(boolean underline) { this.underline = underline; }

    public short getFormatIndex() { return formatIndex; }

    /**
     * The fields are primitives and strings, so the field-by-field clone shares nothing that can
     * change.
     */
    public CellFormat copy() {
        try {
            return (CellFormat) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compares pattern, font name, size and the three flags; formatIndex is left out.
     */
    public boolean equals(Object o) {
        if (!(o instanceof CellFormat)) {
            return false;
        }
        CellFormat f = (CellFormat) o;
        return pattern.equals(f.pattern) && fontName.equals(f.fontName) && fontSize == f.fontSize
                && bold == f.bold && italic == f.italic && underline == f.underline;
    }

    /**
     * Uses the same fields as equals, so equal formats always hash alike.
     */
    public int hashCode() {
        return pattern.hashCode() + fontName.hashCode() * 7 + fontSize * 31 + (bold ? 1 : 0)
                + (italic ? 2 : 0) + (underline ? 4 : 0);
    }
}
