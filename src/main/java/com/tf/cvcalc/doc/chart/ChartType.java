package com.tf.cvcalc.doc.chart;

/** The kind of a chart: column, line, pie, scatter or bubble. */
public class ChartType {
    public static final byte COLUMN = 0, LINE = 1, PIE = 2, SCATTER = 3, BUBBLE = 4;
    private final byte kind;

    public ChartType(byte kind) { this.kind = kind; }

    public boolean isBubble() { return kind == BUBBLE; }
    public boolean isPie() { return kind == PIE; }
    public boolean hasMarkers() { return kind == LINE || kind == SCATTER; }
}
