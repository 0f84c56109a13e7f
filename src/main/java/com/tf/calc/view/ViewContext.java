/*
 * Holds one chart's editing state for a sheet view: the chart doc, its view control, a control
 * made by ChartFacade from this context, and an undo list. record stores undoable edits. undo and
 * redo pick a handler by the edit's name and feed it the saved undo value or the after value, with
 * undoRedoing set so the replay is not recorded again. beginUpdateOnDoc snapshots the series list
 * before an edit, and endUpdateOnDoc refreshes and repaints the chart.
 */
package com.tf.calc.view;

import java.util.*;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.view.chart.ctrl.*;
import com.tf.common.debug.DebugFlags;
import com.tf.cvcalc.doc.CellRangeList;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.exception.ChartException;
import com.tf.cvcalc.doc.chart.util.ChartUtils;
import com.tf.cvcalc.view.chart.ctrl.ChartViewControl;

/** The chart being edited: its doc, sheet view, update mode, undo list, view control and undo handlers. */
public class ViewContext {
    private final CalcChartDoc chart;
    private final SheetView view;
    private final ChartViewControl viewControl;
    /**
     * Commands below done are applied; commands from done up to the end can be redone.
     */
    private final List<ChartEditCommand> undoList = new ArrayList<ChartEditCommand>();
    private final Map<String, ChartPropertyHandler[]> handlers = new HashMap<String, ChartPropertyHandler[]>();
    private final ChartControl control;
    private int done, mode;
    private boolean undoRedoing;
    private ChartSeries[] seriesBefore;

    public ViewContext(SheetView view, CalcChartDoc chart) {
        this.view = view;
        this.chart = chart;
        viewControl = new ChartViewControl(chart);
        // Each listed name gets one Handler serving both undo (slot 0) and redo (slot 1). apply
        // needs the command's name to be in this map.
        String[] names = {"DataSeriesRange", "DataSeriesRowOriented", "DataSeriesAdd", "DataSereisRemove",
            "DataSeriesNameText", "DataSeriesNameRange", "DataSeriesYValues", "DataSeriesBubbleValues",
            "DataSeriesXValues", "DataSeriesXLabels", "ChartTitle", "AxisTitle"};
        for (int i = 0; i < names.length; i++) {
            Handler h = new Handler(names[i]);
            handlers.put(names[i], new ChartPropertyHandler[] {h, h});
        }
        // Undo of DataSeriesAdd and redo of DataSereisRemove use IntValueHandler instead, and
        // AxisTitle uses AxisTitleHandler both ways.
        handlers.get("DataSeriesAdd")[0] = handlers.get("DataSereisRemove")[1] = new IntValueHandler();
        handlers.get("AxisTitle")[0] = handlers.get("AxisTitle")[1] = new AxisTitleHandler();
        control = new ChartFacade(this);
    }

    public CalcChartDoc getChart() { return chart; }
    public SheetView getCalcView() { return view; }
    public int getMode() { return mode; }
    public ChartViewControl getChartViewControl() { return viewControl; }
    ChartControl getControl() { return control; }
    public boolean isUndoRedoing() { return undoRedoing; }
    /**
     * The snapshot lets a remove be undone by restoring the whole earlier series array.
     */
    public void beginUpdateOnDoc() { seriesBefore = chart.getSeriesList().toArray(new ChartSeries[0]); }

    public void endUpdateOnDoc() {
        ChartUtils.refresh(chart);
        viewControl.repaint();
    }

    public String getSeriesName(int index, boolean useDefault) {
        ChartSeries s = chart.getSeries(index);
        List<String> name = ChartUtils.texts(chart.getBook(), s.getNameLink());
        // The name is the first text of the name link, else the series text, else "Series" plus
        // index+1 when useDefault, else null. For example, index 0 with no link or text gives
        // "Series1".
        return !name.isEmpty() ? name.get(0) : s.getSeriesText() != null ? s.getSeriesText().getText()
                : useDefault ? "Series" + (index + 1) : null;
    }

    boolean record(ChartEditCommand command) {
        // For removes, the undo value becomes the snapshot from beginUpdateOnDoc instead of the
        // command's before value.
        if (command.name.equals("DataSereisRemove")) {
            command.undoValue = seriesBefore;
        }
        if (command.undoable && !undoRedoing) {
            // A new edit drops the redoable tail. With three commands and done at 1, the last two
            // are cleared, the new one becomes second, and done becomes 2.
            undoList.subList(done, undoList.size()).clear();
            undoList.add(command);
            done++;
        }
        // Returns false during undo or redo, so the caller knows the edit came from a replay.
        return !undoRedoing;
    }

    /**
     * undo steps done back before fetching and redo fetches before stepping forward; both return
     * null at the ends of the list.
     */
    ChartEditCommand undo() { return done == 0 ? null : apply(undoList.get(--done), 0); }
    ChartEditCommand redo() { return done == undoList.size() ? null : apply(undoList.get(done++), 1); }

    private ChartEditCommand apply(ChartEditCommand command, int redo) {
        undoRedoing = true;
        try {
            // redo 0 applies the undo value through slot 0 and redo 1 applies the after value
            // through slot 1. finally clears the flag even if the handler throws.
            handlers.get(command.name)[redo].applyValue(control, redo == 0 ? command.undoValue : command.after);
        } finally {
            undoRedoing = false;
        }
        endUpdateOnDoc();
        return command;
    }

    private class Handler extends ChartPropertyHandler {
        private final String name;

        Handler(String name) { this.name = name; }

        public void applyValue(ChartControl control, Object value) {
            ChartRangeControl c = (ChartRangeControl) control;
            ServeSeriesData d = value instanceof ServeSeriesData ? (ServeSeriesData) value : null;
            try {
                // Branches go by value type first, then by name. A series array, or null for
                // DataSeriesRange, replaces all series; this is how a remove's undo restores the
                // snapshot.
                if (value instanceof ChartSeries[] || value == null && name.equals("DataSeriesRange")) {
                    chart.setSeries(value == null ? new ChartSeries[0] : (ChartSeries[]) value);
                } else if (value instanceof OrientedRange) {
                    c.setDataRange((CellRangeList) ((OrientedRange) value).range, ((OrientedRange) value).rowOriented);
                } else if (value instanceof Boolean) {
                    c.setRowOriented((Boolean) value);
                } else if (value instanceof Integer) {
                    c.addSeries((Integer) value);
                } else if (name.endsWith("YValues")) {
                    c.setYValues(d.index, d.range);
                } else if (name.endsWith("BubbleValues")) {
                    c.setBubbleValues(d.index, d.range);
                } else if (name.endsWith("XValues")) {
                    c.setXValues(d.index, d.range);
                } else if (d != null) {
                    c.setSeriesName(d.index, d.text);
                    if (d.range != null) {
                        c.setNameRange(d.index, d.range);
                    }
                } else if (name.equals("ChartTitle")) {
                    ((ChartTitleControl) control).setTitle((String) value);
                } else {
                    // In the remaining case, the value is taken as the category label range.
                    c.setXLabels((CellRangeList) value);
                }
            } catch (ChartException e) {
                // Chart errors are swallowed and printed only when debug flags are on.
                if (DebugFlags.enabled) {
                    e.printStackTrace();
                }
            }
        }
    }
}
