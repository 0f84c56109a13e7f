package com.tf.cvcalc.base.text;

/** A style run of a rich text: where it starts and the index of its style in the book's format table. */
public class TextRun {
    private final short start;
    private final short styleId;

    public TextRun(short start, short styleId) {
        this.start = start;
        this.styleId = styleId;
    }

    public short getStart() { return start; }

    public short getStyleId() { return styleId; }

    public boolean equals(Object o) {
        return o instanceof TextRun && start == ((TextRun) o).start && styleId == ((TextRun) o).styleId;
    }

    public int hashCode() { return start * 31 + styleId; }
}
