/*
 * Removes the series whose index arrives as an Integer value through a ChartRangeControl; chart
 * errors print only with debug flags on.
 */
package com.tf.calc.view;

import com.tf.calc.view.chart.ctrl.ChartControl;
import com.tf.calc.view.chart.ctrl.ChartPropertyHandler;
import com.tf.calc.view.chart.ctrl.ChartRangeControl;
import com.tf.common.debug.DebugFlags;
import com.tf.cvcalc.doc.chart.exception.ChartException;

public class IntValueHandler extends ChartPropertyHandler {

	public void applyValue(ChartControl control, Object value) {
		try {
			((ChartRangeControl) control).removeSeries(((Integer) value).intValue());
		} catch (ChartException e) {
			if (DebugFlags.enabled)
				e.printStackTrace();
		}
	}

}
