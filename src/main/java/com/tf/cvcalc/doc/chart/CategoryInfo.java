package com.tf.cvcalc.doc.chart;

/** The category labels of a series group, or null without a category range. */
public class CategoryInfo {
    private String[] labels;

    public String[] getLabels() { return labels; }
    public void setLabels(String[] v) { labels = v; }
}
