package com.tf.cvcalc.view.chart.ctrl;

import javax.swing.JComponent;

import com.tf.cvcalc.doc.chart.ChartDoc;

/** Stand-in for the chart renderer: it holds the chart and draws nothing. */
public class ChartViewControl extends JComponent {
    private final ChartDoc chart;

    public ChartViewControl(ChartDoc chart) { this.chart = chart; }
}
