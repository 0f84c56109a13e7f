/*
 * The chart controls share one ViewContext. Commands recorded there, or returned by its undo and
 * redo, are passed to every registered ChartListener. A null command means nothing changed, so
 * listeners are not called and undo or redo return false.
 */
package com.tf.calc.view;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.view.chart.ctrl.*;

/** The base of the chart controls: they share a ViewContext, record edits there and tell listeners. */
public abstract class ChartPanelBase implements ChartControl {
    private final ViewContext context;
    private final List<ChartListener> listeners = new ArrayList<ChartListener>();

    public ChartPanelBase(ViewContext context) { this.context = context; }

    /**
     * All three accessors return the same context.
     */
    protected ViewContext getChartPanel() { return context; }
    protected ViewContext getChartContext() { return context; }
    protected ViewContext getChartModel() { return context; }
    public void addChartListener(ChartListener l) { listeners.add(l); }
    public void removeChartListener(ChartListener l) { listeners.remove(l); }
    public boolean undo() { return fire(context.undo()); }
    public boolean redo() { return fire(context.redo()); }

    protected void addSeriesCommand(ChartEditCommand command) {
        // Listeners hear only about commands the context accepted.
        if (context.record(command)) {
            fire(command);
        }
    }

    /**
     * Calls every listener with a non-null command and reports whether there was one.
     */
    private boolean fire(ChartEditCommand command) {
        for (int i = 0; command != null && i < listeners.size(); i++) {
            listeners.get(i).chartChanged(command);
        }
        return command != null;
    }
}
