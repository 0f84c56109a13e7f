/*
 * Creates the series-formula control and the format-options control for a chart's view context,
 * making new ones on each call.
 */
package com.tf.calc.view.chart.ctrl;

import com.tf.calc.view.ViewContext;

/** Creates the series-formula and format-option controls. */
public class ChartControllerFactory {
    public static ChartSeriesControl createSeriesControl(ViewContext context) {
        return new SeriesFormulaControl(context);
    }

    public static ChartFormatOptions createFormatOptions(ViewContext context) {
        return new FormatOptionsControl(context);
    }
}
