/*
 * Bundles one chart series: its record, its point format, the links for its name, values,
 * categories and bubble sizes, its group, and a literal name text. Only the category link can be
 * replaced; the other links are fixed objects that are changed through their setters.
 */
package com.tf.cvcalc.doc.chart;

import com.tf.cvcalc.doc.chart.rec.*;

/** A data series of a chart: its counts, format, group, links and name text. */
public class ChartSeries {
    private final ChartDoc chart;
    private final SeriesRecord record = new SeriesRecord();
    private final DataFormat dataFormat = new DataFormat();
    private final LinkRecord nameLink = new LinkRecord(), valuesLink = new LinkRecord(), bubbleLink = new LinkRecord();
    private LinkRecord categoryLink = new LinkRecord();
    private SeriesGroup group;
    private SeriesText seriesText;

    public ChartSeries(ChartDoc chart) { this.chart = chart; }

    /**
     * The id is computed each time from the position in the chart's list, and it is -1 when the
     * series is not in that list.
     */
    public short getSeriesId() { return (short) chart.getSeriesList().indexOf(this); }
    public SeriesRecord getSeriesRecord() { return record; }
    public DataFormat getDataFormat() { return dataFormat; }
    public void setGroup(SeriesGroup group) { this.group = group; }
    public LinkRecord getNameLink() { return nameLink; }
    public LinkRecord getValuesLink() { return valuesLink; }
    public LinkRecord getBubbleLink() { return bubbleLink; }
    public LinkRecord getCategoryLink() { return categoryLink; }
    public void setCategoryLink(LinkRecord link) { categoryLink = link; }
    /**
     * The literal name text applies only while the name link has no formula; once a formula is
     * set, null is returned even if a text was stored.
     */
    public SeriesText getSeriesText() { return nameLink.getFormula() == null ? seriesText : null; }
    public void setSeriesText(SeriesText text) { seriesText = text; }
}
