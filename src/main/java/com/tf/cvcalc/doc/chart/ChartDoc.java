/*
 * Holds a chart's series in order, a single series group, an optional literal data table and plot
 * area, and a map of named options. A series' id is its position in this list, through
 * ChartSeries.getSeriesId, so adding, removing or reordering series changes the ids of the others.
 */
package com.tf.cvcalc.doc.chart;

import java.util.*;

import com.tf.cvcalc.doc.CVBook;

/** A chart of a book: series, group, literal data, plot area, titles and format options. */
public class ChartDoc {
    public final Map<String, Object> options = new HashMap<String, Object>();
    private final CVBook book;
    private final List<ChartSeries> series = new ArrayList<ChartSeries>();
    private final SeriesGroup group = new SeriesGroup();
    private ChartDataTable dataTable;
    private PlotArea plotArea;

    public ChartDoc(CVBook book) { this.book = book; }

    public CVBook getBook() { return book; }
    public int getSeriesCount() { return series.size(); }
    public ChartSeries getSeries(int index) { return series.get(index); }
    public List<ChartSeries> getSeriesList() { return series; }
    public void addSeries(ChartSeries s) { series.add(s); }
    /**
     * Matches by identity, since ChartSeries does not override equals.
     */
    public void removeSeries(ChartSeries s) { series.remove(s); }
    /**
     * There is always exactly one group, so any index other than 0 throws
     * IndexOutOfBoundsException.
     */
    public List<SeriesGroup> getGroups() { return Collections.singletonList(group); }
    public SeriesGroup getGroup(int index) { return getGroups().get(index); }
    public ChartDataTable getDataTable() { return dataTable; }
    public void setDataTable(ChartDataTable dataTable) { this.dataTable = dataTable; }
    public PlotArea getPlotArea() { return plotArea; }
    public void setPlotArea(PlotArea plotArea) { this.plotArea = plotArea; }

    public void setSeries(ChartSeries[] list) {
        // Replaces the contents in place, so callers that hold getSeriesList see the new series.
        series.clear();
        series.addAll(Arrays.asList(list));
    }

    public void removeSeriesAt(int index) { series.remove(index); }
}
