/*
 * Declares the range editing of a chart on top of ChartControl's undo, redo and listener methods,
 * so an implementation also raises ChartListener events. Series are addressed by the index i, and
 * every range is passed or returned as a CellRangeList.
 */
package com.tf.calc.view.chart.ctrl;

import com.tf.calc.view.chart.exception.InvalidRangeException;
import com.tf.cvcalc.doc.CellRangeList;
import com.tf.cvcalc.doc.chart.exception.*;

/** Edits a chart's data range, orientation, series and their ranges. */
public interface ChartRangeControl extends ChartControl {
    /**
     * Adding or removing a series declares both ChartDataException and ChartRangeException, as do
     * changing the data range and the orientation.
     */
    void addSeries(int i) throws ChartDataException, ChartRangeException;
    void removeSeries(int i) throws ChartDataException, ChartRangeException;
    void setConstantValues(int i, Double[] values);
    CellRangeList getDataRange();
    CellRangeList getBubbleRange(int i);
    int getSeriesCount();
    CellRangeList getValuesRange(int i);
    CellRangeList getXLabelsRange();
    CellRangeList getDefaultRange();
    String getSeriesName(int i);
    CellRangeList getNameRange(int i);
    CellRangeList getCategoryRange(int i);
    boolean isBubbleChart();
    boolean hasMultipleSeries();
    boolean isRowOriented();
    boolean hasCategoryLabels();
    void setDataRange(CellRangeList r, boolean inRows) throws ChartDataException, ChartRangeException;
    void setRowOriented(boolean inRows) throws ChartDataException, ChartRangeException;
    /**
     * The per-series range setters declare InvalidRangeException, while setXValuesRange and
     * setXLabels declare no checked exception.
     */
    void setBubbleValues(int i, CellRangeList r) throws InvalidRangeException;
    void setYValues(int i, CellRangeList r) throws InvalidRangeException;
    void setXValuesRange(CellRangeList r);
    void setXLabels(CellRangeList r);
    void setNameRange(int i, CellRangeList r) throws InvalidRangeException;
    void setSeriesName(int i, String name);
    void setXValues(int i, CellRangeList r) throws InvalidRangeException;
}
