/*
 * Finds the cell area a chart's series draw from. It gathers the ranges of each series' name,
 * category, values and bubble links into one list, then reduces it to a single bounding range on
 * that list's sheet.
 */
package com.tf.calc.view;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.cvcalc.doc.*;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.rec.LinkRecord;
import com.tf.cvcalc.doc.chart.util.ChartUtils;

class ChartRangeFinder {
    /**
     * Returns null when there are no series or no link yields a range. The first non-null range
     * becomes the list the later ones are added to.
     */
    static CellRangeList findDataRange(CalcChartDoc chart) {
        CellRangeList all = null;
        for (int i = 0; i < chart.getSeriesCount(); i++) {
            ChartSeries s = chart.getSeries(i);
            LinkRecord[] links = {s.getNameLink(), s.getCategoryLink(), s.getValuesLink(), s.getBubbleLink()};
            for (LinkRecord link : links) {
                CellRangeList r = ChartUtils.getRange(chart.getBook(), link);
                if (all == null) {
                    all = r;
                } else if (r != null) {
                    all.add(r);
                }
            }
        }
        // Only the bounding box is kept: the first and last row and column of the merged list
        // become one range.
        return all == null ? null : new CellRangeList(all.getSheetRef(),
                new CellRange(all.getFirstRow(), all.getFirstCol(), all.getLastRow(), all.getLastCol()));
    }

    static CellRangeList findSourceRange(CalcChartDoc chart) { return findDataRange(chart); }
}
