package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.PlotLayout;

/** The plot area of a chart and its layout. */
public class PlotArea {
    private final ChartDoc chart;
    private PlotLayout layout;

    public PlotArea(ChartDoc chart) { this.chart = chart; }

    public void setLayout(PlotLayout v) { layout = v; }
}
