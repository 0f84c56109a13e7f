package com.tf.calc.view.chart.ctrl;

/** Applies the undo or redo value of a chart edit to a chart control. */
public abstract class ChartPropertyHandler {
    public abstract void applyValue(ChartControl control, Object value);
}
