package com.tf.calc.view.chart.ctrl;

import com.tf.calc.view.chart.exception.InvalidTitleException;
import com.tf.cvcalc.doc.ChartText;

/** Edits the chart title (at most 255 characters) and the axis title; null or "" removes one. */
public interface ChartTitleControl extends ChartControl {
    ChartText getTitle();
    void setTitle(String title) throws InvalidTitleException;
    void setAxisTitle(String title);
}
