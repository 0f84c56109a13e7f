/*
 * Reads and edits the series of the chart in the chart panel as formula text, naming a series
 * either by its name or by the index in current. Every read and write goes through the range
 * control that ranges() gets from the factory on each call. Written text takes two steps: parse
 * turns it into a range list and checks its shape, then apply hands the list to the name, Y-value
 * or X-value setter. applyReference and createSeries first append a series with add when the index
 * equals the series count, and add refuses indexes of 255 and above.
 */
package com.tf.calc.view.chart.ctrl;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.view.*;
import com.tf.calc.view.chart.exception.*;
import com.tf.cvcalc.doc.*;
import com.tf.cvcalc.doc.chart.*;
import com.tf.cvcalc.doc.chart.exception.*;
import com.tf.cvcalc.doc.chart.rec.LinkRecord;

class SeriesFormulaControl extends ChartPanelBase implements ChartSeriesControl {
    /**
     * Index of the series that the name and values getters and the parse methods work on; only
     * applyReference with makeCurrent set moves it.
     */
    private int current;

    SeriesFormulaControl(ViewContext context) { super(context); }

    private ChartRangeControl ranges() {
        return (ChartRangeControl) ChartViewControlFactory.createChartControl(getChartPanel());
    }

    private SheetView view() { return getChartPanel().getCalcView(); }
    private QuattroBook book() { return view().getBook(); }
    private ChartSeries series() { return getChartPanel().getChart().getSeries(current); }
    /**
     * Returns -1 for a name not in the list, and the first index when two series share a name.
     */
    private int find(String name) { return Arrays.asList(getSeriesNames()).indexOf(name); }
    /**
     * A missing range becomes empty text, so a formula built from it is just "=".
     */
    private static String text(CellRangeList range) { return range == null ? "" : range.toString(); }
    public void setNewSheet(String name) { view().showSheet(book().indexOf(book().getSheet(name))); }
    public int getActiveSheetIndex() { return book().getActiveIndex(); }
    public String getCategoriesFormula(String name) { return "=" + text(getCategoriesReference(name).range); }
    /**
     * Empty when the series has no name at all, otherwise "=" plus the name text, which is quoted
     * for literal text, e.g. ="Sales".
     */
    public String getSeriesNameFormula() { return nameText(current).length() == 0 ? "" : "=" + nameText(current); }
    public String getSeriesValuesFormula() { return "=" + text(ranges().getValuesRange(current)); }
    public byte getHeaderValueType() { return series().getValuesLink().getLinkType(); }
    public byte getReferenceType() { return series().getCategoryLink().getLinkType(); }

    /**
     * A formula on the name link wins over literal series text; with neither, the type is the
     * default.
     */
    public byte getTitleType() {
        return series().getNameLink().getFormula() != null ? LinkRecord.LINK_REFERENCE
                : series().getSeriesText() != null ? LinkRecord.LINK_LITERAL : LinkRecord.LINK_DEFAULT;
    }

    public String[] getSheetNames() {
        String[] names = new String[book().getSheetCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = book().getSheet(i).getName();
        }
        return names;
    }

    public String[] getSeriesNames() {
        String[] names = new String[ranges().getSeriesCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ranges().getSeriesName(i);
        }
        return names;
    }

    public SeriesReference getSeriesReference(String name) {
        return new SeriesReference(find(name), name, ranges().getValuesRange(find(name)));
    }

    public SeriesReference getCategoriesReference(String name) {
        return new SeriesReference(find(name), name, ranges().getCategoryRange(find(name)));
    }

    /**
     * Builds =SERIES(name,categories,values,order[,bubbles]) with order = index + 1, e.g. series 0
     * named "A" with no bubbles gives =SERIES("A",<categories>,<values>,1); the comma before the
     * bubbles is written only when the bubble text is not empty.
     */
    public String getSeriesFormula(String name) {
        int i = find(name);
        String bubbles = text(ranges().getBubbleRange(i));
        return "=SERIES(" + nameText(i) + "," + text(ranges().getCategoryRange(i)) + ","
                + text(ranges().getValuesRange(i)) + "," + (i + 1) + (bubbles.length() > 0 ? "," : "") + bubbles + ")";
    }

    /**
     * Literal series text wins and is wrapped in double quotes; otherwise the name range is used,
     * or empty text when there is none.
     */
    private String nameText(int i) {
        ChartSeries s = getChartPanel().getChart().getSeries(i);
        return s.getSeriesText() != null ? "\"" + s.getSeriesText().getText() + "\"" : text(ranges().getNameRange(i));
    }

    /**
     * Returns null for null text or text that is only "=" and blanks. A parse failure becomes
     * InvalidReferenceException if any "sheet!" prefix names a sheet the book lacks, else
     * InvalidFormulaException. After that, a name must cover one cell in all, and each values or
     * categories range must be a single row or a single column.
     */
    private CellRangeList parse(byte part, String formula) throws ChartDataException {
        if (formula == null || formula.replace("=", "").trim().length() == 0) {
            return null;
        }
        CellRangeList range;
        try {
            range = book().getFormulaHandler().parseRange(formula);
        } catch (IllegalArgumentException e) {
            // Captures the text before each "!" back to the previous '=', ',' or '!', e.g. "=Sheet
            // 2!A1" gives "Sheet 2", trimmed before the lookup.
            Matcher m = Pattern.compile("([^=,!]+)!").matcher(formula);
            while (m.find()) {
                if (book().getSheet(m.group(1).trim()) == null) {
                    throw new InvalidReferenceException();
                }
            }
            throw new InvalidFormulaException();
        }
        for (int k = 0; k < range.size(); k++) {
            CellRange r = range.getRange(k);
            // Example: name A1:B1 gives 1 × 2 = 2 > 1 and is rejected; values B2:B10 is 9 × 1 and
            // passes; values B2:C10 has more than one row and column and throws
            // InvalidValuesException.
            if (part == NAME ? range.getRowCount() * range.getColCount() > 1
                    : r.getRowCount() > 1 && r.getColCount() > 1) {
                throw part == NAME ? new InvalidReferenceException()
                        : part == VALUES ? new InvalidValuesException() : new InvalidCategoryException();
            }
        }
        return range;
    }

    /**
     * A null range changes nothing, so empty input leaves the series as it was; NAME goes to the
     * name range, VALUES to the Y values, and any other part to the X values.
     */
    private void apply(byte part, int i, CellRangeList range) throws InvalidRangeException {
        if (range != null && part == NAME) {
            ranges().setNameRange(i, range);
        } else if (range != null && part == VALUES) {
            ranges().setYValues(i, range);
        } else if (range != null) {
            ranges().setXValues(i, range);
        }
    }

    /**
     * Refuses index 255 and above, so series indexes run 0 to 254.
     */
    private void add(int i) throws ChartDataException, ChartRangeException {
        if (i >= 255) {
            throw new SeriesLimitException();
        }
        ranges().addSeries(i);
    }

    /**
     * Text is taken as a literal name when, after a leading "=" is removed, it is wrapped in
     * quotes, or when it has no leading "=" at all; the outer quotes are then stripped. For
     * example ="Q1" and Q1 both set the name Q1, while =A1 is parsed as a reference.
     */
    public void parseSeriesName(String formula) throws ChartDataException, ChartRangeException {
        String f = formula.trim().replaceFirst("^=\\s*", "");
        if (f.matches("\".*\"") || !formula.trim().startsWith("=")) {
            ranges().setSeriesName(current, f.replaceAll("^\"|\"$", ""));
        } else {
            apply(NAME, current, parse(NAME, f));
        }
    }

    public void parseSeriesValues(String formula) throws ChartDataException, ChartRangeException {
        apply(VALUES, current, parse(VALUES, formula));
    }

    /**
     * Uses the current sheet selection as the reference. It is parsed before any series is
     * appended, so a bad selection adds nothing; an index equal to the series count appends a new
     * series.
     */
    public void applyReference(byte part, int index, boolean makeCurrent)
            throws ChartDataException, ChartRangeException {
        CellRangeList range = parse(part, view().getSheet().getSelection().toString());
        if (index == ranges().getSeriesCount()) {
            add(index);
        }
        apply(part, index, range);
        current = makeCurrent ? index : current;
    }

    /**
     * Both references are parsed before add, so a bad one adds no series; the new series goes at
     * the end, and any chart exception from these steps becomes InvalidSeriesException.
     */
    public void createSeries(String categoryRef, String nameRef) throws InvalidSeriesException {
        int i = ranges().getSeriesCount();
        try {
            CellRangeList categories = parse(CATEGORIES, categoryRef), name = parse(NAME, nameRef);
            add(i);
            apply(CATEGORIES, i, categories);
            apply(NAME, i, name);
        } catch (ChartException e) {
            throw new InvalidSeriesException();
        }
    }
}
