package com.tf.cvcalc.doc;

/** The text of a chart title or axis title. */
public class ChartText {
    private final String text;

    public ChartText(String text) { this.text = text; }

    public String toString() { return text; }
}
