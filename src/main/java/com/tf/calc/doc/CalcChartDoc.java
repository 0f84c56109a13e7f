package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.chart.ChartDoc;

/** A chart placed on a sheet of a calc book. */
public class CalcChartDoc extends ChartDoc {
    private final int sheetIndex;

    public CalcChartDoc(CVBook book, int sheetIndex) {
        super(book);
        this.sheetIndex = sheetIndex;
    }

    public int getSheetIndex() { return sheetIndex; }
}
