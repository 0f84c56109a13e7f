package com.tf.cvcalc.doc.chart;

/** The series a chart draws together: chart type and category labels. */
public class SeriesGroup {
    private final CategoryInfo categoryInfo = new CategoryInfo();
    private ChartType type = new ChartType(ChartType.COLUMN);

    public ChartType getChartType(int index) { return type; }
    public CategoryInfo getCategoryInfo() { return categoryInfo; }
}
