package com.tf.cvcalc.doc.chart.rec;

/** How the plot area is laid out. */
public class PlotLayout {
    private short type, xMode, yMode;

    public void setType(short v) { type = v; }
    public void setXMode(short v) { xMode = v; }
    public void setYMode(short v) { yMode = v; }
}
