package com.tf.calc.view.chart.ctrl;

/** Told of each chart edit, undo and redo. */
public interface ChartListener {
    void chartChanged(ChartEditCommand command);
}
