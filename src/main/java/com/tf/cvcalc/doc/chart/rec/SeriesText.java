/*
 * Holds a series name record's id, its length as a signed byte, and its text, which alone can be
 * read back.
 */
package com.tf.cvcalc.doc.chart.rec;

/** The name text of a series. */
public class SeriesText {
    private short id;
    private byte length;
    private String text;

    public void setId(short v) { id = v; }
    public void setLength(byte v) { length = v; }
    public void setText(String v) { text = v; }
    public String getText() { return text; }
}
