package com.tf.calc.view.chart.ctrl;

/** A control that edits a chart, recording its edits for undo and telling its listeners. */
public interface ChartControl {
    void addChartListener(ChartListener l);
    void removeChartListener(ChartListener l);
    boolean undo();
    boolean redo();
}
