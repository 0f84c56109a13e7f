/*
 * Sets a chart's axis title by casting the control to ChartTitleControl and the value to String.
 */
package com.tf.calc.view;

import com.tf.calc.view.chart.ctrl.ChartControl;
import com.tf.calc.view.chart.ctrl.ChartPropertyHandler;
import com.tf.calc.view.chart.ctrl.ChartTitleControl;

public class AxisTitleHandler extends ChartPropertyHandler {
	public void applyValue(ChartControl control, Object value) {
		((ChartTitleControl)control).setAxisTitle((String)value);
	}

}
