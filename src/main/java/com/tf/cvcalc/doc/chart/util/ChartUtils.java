/*
 * Reads chart data from a book by parsing a LinkRecord's formula into cell ranges. texts reads the
 * text of every cell in those ranges. isRowOriented compares the shape of the first series' value
 * range. refresh puts category labels on the chart's first group. rebuild runs refresh and then
 * fails with InvalidChartRangeException when the chart has no series.
 */
package com.tf.cvcalc.doc.chart.util;

import java.util.*;

import com.tf.cvcalc.doc.*;
import com.tf.cvcalc.doc.chart.*;
import com.tf.cvcalc.doc.chart.exception.InvalidChartRangeException;
import com.tf.cvcalc.doc.chart.rec.LinkRecord;

/** Chart helpers: link ranges and texts, orientation, the series group, category labels. */
public class ChartUtils {
    public static CellRangeList getRange(CVBook book, LinkRecord link) {
        return book.getFormulaHandler().parseRange(link.getFormula());
    }

    public static boolean isRowOriented(CVBook book, ChartDoc chart) {
        CellRangeList first = chart.getSeriesCount() == 0 ? null : getRange(book, chart.getSeries(0).getValuesLink());
        // Row oriented only when the range is wider than tall, e.g. 1 row by 5 columns. A square
        // range, a null parse or a chart without series counts as column oriented.
        return first != null && first.getColCount() > first.getRowCount();
    }

    public static SeriesGroup createGroup(ChartDoc chart, short index, short seriesId, short zOrder) {
        return chart.getGroup(0);
    }

    public static SeriesGroup createDefaultGroup(ChartDoc chart, short index, short baseId) {
        return chart.getGroup(0);
    }

    public static void rebuild(ChartDoc chart) throws InvalidChartRangeException {
        refresh(chart);
        if (chart.getSeriesCount() == 0) {
            throw new InvalidChartRangeException();
        }
    }

    public static void refresh(ChartDoc chart) {
        String[] labels = null;
        // Walks the series from last to first, so the lowest-index series that has a category
        // formula supplies the labels. Series without one keep the labels found so far, and labels
        // stay null if no series has one.
        for (int i = chart.getSeriesCount() - 1; i >= 0; i--) {
            LinkRecord link = chart.getSeries(i).getCategoryLink();
            labels = link.getFormula() == null ? labels : texts(chart.getBook(), link).toArray(new String[0]);
        }
        chart.getGroup(0).getCategoryInfo().setLabels(labels);
    }

    public static List<String> texts(CVBook book, LinkRecord link) {
        List<String> texts = new ArrayList<String>();
        CellRangeList ranges = getRange(book, link);
        for (int k = 0; ranges != null && k < ranges.size(); k++) {
            CellRange r = ranges.getRange(k);
            for (int row = r.getFirstRow(); row <= r.getLastRow(); row++) {
                for (int col = r.getFirstCol(); col <= r.getLastCol(); col++) {
                    // Every range in the list is read from the one sheet that ranges.getSheetId
                    // gives, row by row and left to right within each row.
                    texts.add(book.getSheet(ranges.getSheetId(book)).getText(row, col));
                }
            }
        }
        return texts;
    }
}
