/*
 * Edits chart series through formula strings and references: listing sheets and series, reading a
 * series' name, values and categories formulas, parsing new ones and applying references.
 */
package com.tf.calc.view.chart.ctrl;

import com.tf.calc.view.chart.exception.InvalidSeriesException;
import com.tf.cvcalc.doc.chart.SeriesReference;
import com.tf.cvcalc.doc.chart.exception.*;

/** Edits series through their formulas, as a series dialog does. */
public interface ChartSeriesControl extends ChartControl {
    /**
     * Part codes passed to applyReference: name, values and categories.
     */
    byte NAME = 0, VALUES = 1, CATEGORIES = 2;
    void createSeries(String categoryRef, String nameRef) throws InvalidSeriesException;
    void setNewSheet(String sheetName);
    int getActiveSheetIndex();
    String[] getSheetNames();
    String[] getSeriesNames();
    SeriesReference getSeriesReference(String name);
    String getSeriesFormula(String name);
    String getSeriesNameFormula();
    byte getTitleType();
    byte getHeaderValueType();
    String getSeriesValuesFormula();
    byte getReferenceType();
    SeriesReference getCategoriesReference(String name);
    String getCategoriesFormula(String name);
    /**
     * The parse methods report a bad formula or range through the chart data and range exceptions.
     */
    void parseSeriesName(String formula) throws ChartDataException, ChartRangeException;
    void applyReference(byte part, int index, boolean makeCurrent) throws ChartDataException, ChartRangeException;
    void parseSeriesValues(String formula) throws ChartDataException, ChartRangeException;
}
