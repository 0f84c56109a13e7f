package com.tf.calc.view;

import com.tf.calc.view.chart.ctrl.*;

/** Creates the chart controls; createChartControl returns the context's control for all chart edits. */
public class ChartViewControlFactory {
    public static ChartControl createChartControl(ViewContext context) { return context.getControl(); }

    public static ChartRangeControl createRangeControl(ViewContext context) {
        return new ChartSeriesController(context);
    }

    public static ChartTitleControl createTitleControl(ViewContext context) {
        return (ChartTitleControl) ChartControllerFactory.createFormatOptions(context);
    }
}
