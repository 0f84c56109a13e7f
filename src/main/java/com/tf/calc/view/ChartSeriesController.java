/*
 * Edits the series of a chart document from spreadsheet cell ranges. Getters parse each series'
 * stored link formula bytes back into ranges, and setters encode new ranges into those links
 * through applyRangeRef. Each public setter brackets its changes with beginUpdate/endUpdate, takes
 * a before and after snapshot and passes a ChartEditCommand to addSeriesCommand. Whole-range edits
 * run through applySeriesRange, which cuts the source into one strip per series, detects a leading
 * category strip and leading name cells, trims them off, and lets applyRanges make the series
 * count match the strips. Series added by addSeries keep literal values in the chart's data table,
 * keyed by a type code and series index.
 */
package com.tf.calc.view;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.view.chart.ctrl.ChartEditCommand;
import com.tf.calc.view.chart.ctrl.ChartRangeControl;
import com.tf.calc.view.chart.exception.InvalidRangeException;
import com.tf.common.debug.Debug;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatManager;
import com.tf.cvcalc.base.util.CalcConstants;
import com.tf.cvcalc.base.util.TypeUtils;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRangeList;
import com.tf.cvcalc.doc.SheetRef;
import com.tf.cvcalc.doc.chart.ChartDataTable;
import com.tf.cvcalc.doc.chart.ChartDoc;
import com.tf.cvcalc.doc.chart.ChartSeries;
import com.tf.cvcalc.doc.chart.PlotArea;
import com.tf.cvcalc.doc.chart.SeriesGroup;
import com.tf.cvcalc.doc.chart.exception.EmptyChartRangeException;
import com.tf.cvcalc.doc.chart.exception.InvalidChartRangeException;
import com.tf.cvcalc.doc.chart.rec.LinkRecord;
import com.tf.cvcalc.doc.chart.rec.PlotLayout;
import com.tf.cvcalc.doc.chart.rec.SeriesRecord;
import com.tf.cvcalc.doc.chart.rec.SeriesText;
import com.tf.cvcalc.doc.chart.util.ChartCommandTypes;
import com.tf.cvcalc.doc.chart.util.ChartModes;
import com.tf.cvcalc.doc.chart.util.ChartUtils;
import com.tf.cvcalc.view.chart.ctrl.ChartViewControl;

import java.util.ArrayList;

/**
 * An implementation of the ChartRangeControl interface, which controls series
 * in a graph.
 */
class ChartSeriesController extends ChartPanelBase implements ChartRangeControl, CalcConstants {

    /**
     * Counter passed to the commands built by addSeries and removeSeries; it is post-incremented,
     * so each such command gets the next value, starting at 0 for each controller instance.
     */
    private int eventSequence = 0;

    public ChartSeriesController(ViewContext context) {
        super(context);
    }

    /** ChartRange controller operations on chart doc should be wrapped by
     * beginUpdate()/endUpdate() pair.*/
    private ChartDoc getChartDoc() {
        // Looked up from the panel on every call rather than cached, so each operation works on
        // the chart the panel holds at that moment.
        return getChartPanel().getChart();
    }

    private void beginUpdate() {
        // Skipped while the panel is replaying undo or redo, so the replay does not open an update
        // of its own; endUpdate checks the same flag, which keeps the pair matched as long as the
        // flag does not change in between.
        if (!getChartPanel().isUndoRedoing()) {
            getChartPanel().beginUpdateOnDoc();
        }
    }

    private void endUpdate() {
        if (!getChartPanel().isUndoRedoing()) {
            getChartPanel().endUpdateOnDoc();
        }
    }

    // ChartRangeControl

    public int getSeriesCount() {
        return getChartDoc().getSeriesCount();
    }

    public boolean isRowOriented() {
        return ChartUtils.isRowOriented(getWorkbook(), getChartDoc());
    }

    public CellRangeList getDataRange() {
        CalcChartDoc chartDoc = (CalcChartDoc) getChartDoc();
        // findDataRange may return several ranges. When there is more than one, they are collapsed
        // into a single range from the list's union start to its union end on the chart's sheet,
        // keeping the sheet reference, reference type and flags.
        CellRangeList dataSeriesRange = ChartRangeFinder.findDataRange(chartDoc);

        if (dataSeriesRange != null && dataSeriesRange.size() > 1) {
            CellRangeList singleRange =
                    new CellRangeList(dataSeriesRange.getSheetRef(), //
                            dataSeriesRange.getUnionStart(chartDoc.getSheetIndex()),
                            dataSeriesRange.getUnionEnd(chartDoc.getSheetIndex()), //
                            dataSeriesRange.getRefType(), dataSeriesRange.getRefFlags());
            // The replacement is marked, like the copies made by copyMarked.
            singleRange.setMarked(true);
            dataSeriesRange = singleRange;
        }

        return dataSeriesRange;
    }

    public String getSeriesName(int index) {
        return getChartPanel().getSeriesName(index, true);
    }

    private CellRangeList parseRange(byte[] range) {
        // Inverse of the encoding in applyRangeRef: formula bytes stored in a link record are
        // turned back into a range list by the workbook's formula handler.
        return getWorkbook().getFormulaHandler().parseRange(range);
    }

    public CellRangeList getNameRange(int index) {
        // Returns the range ref expression of series name.
        ChartSeries ser = getChartDoc().getSeries(index);
        // Returns null when the name link holds no formula, as happens after setSeriesName stores
        // literal text.
        LinkRecord formula = ser.getNameLink();
        if (formula.getFormula() != null) {
            return parseRange(formula.getFormula());
        }

        return null;
    }

    public CellRangeList getValuesRange(int index) {
        ChartSeries ser = getChartDoc().getSeries(index);
        // Returns null when the values link has no formula, for instance for the literal values
        // written by addSeries.
        LinkRecord formula = ser.getValuesLink();
        if (formula.getFormula() != null) {
            return parseRange(formula.getFormula());

        }
        return null;
    }

    public CellRangeList getBubbleRange(int index) {
        ChartSeries ser = getChartDoc().getSeries(index);
        // Returns null when the bubble link has no formula, for instance when addSeries stored a
        // literal bubble size.
        LinkRecord formula = ser.getBubbleLink();
        if (formula.getFormula() != null) {

            return parseRange(formula.getFormula());

        }
        return null;
    }

    public CellRangeList getXLabelsRange() {
        // Only series 0 is read, because setXLabels writes the same category range to every
        // series; with no series the result is null.
        int seriesCount = getChartDoc().getSeriesCount();

        if (seriesCount > 0) {
            ChartSeries ser = getChartDoc().getSeries(0);
            LinkRecord formula = ser.getCategoryLink();
            if (formula.getFormula() != null) {
                return parseRange(formula.getFormula());

            }
        }

        return null;
    }

    public CellRangeList getDefaultRange() {
        // Always null.
        return null;
    }

    public CellRangeList getCategoryRange(int index) {
        // Unlike getXLabelsRange, this reads the category link of the given series, which
        // setXValues can set for one series alone.
        int seriesCount = getChartDoc().getSeriesCount();

        if (seriesCount > 0) {
            ChartSeries ser = getChartDoc().getSeries(index);
            LinkRecord formula = ser.getCategoryLink();
            if (formula.getFormula() != null) {
                return parseRange(formula.getFormula());
            }

        }
        return null;
    }

    public void setRowOriented(boolean rowOriented) throws InvalidChartRangeException, EmptyChartRangeException {
        // The old and new flags become the command's before and after values.
        Boolean before = new Boolean(isRowOriented());
        Boolean after = new Boolean(rowOriented);

        // When the chart has no source range, nothing changes and no command is recorded.
        CellRangeList dataRange = ChartRangeFinder.findSourceRange((CalcChartDoc) getChartDoc());
        if (dataRange != null) {
            beginUpdate();
            // The finally block closes the update even when applySeriesRange throws a range
            // exception.
            try {
                applySeriesRange(getWorkbook().getSheet(dataRange.getSheetId(getWorkbook())), dataRange, rowOriented);

                ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.DATA_RANGE, "DataSeriesRowOriented",
                        before, after, (byte) 3);
                addSeriesCommand(command);

                ChartUtils.refresh(getChartDoc());
            } finally {
                endUpdate();
            }
        }
    }

    public void setDataRange(CellRangeList range, boolean rowOriented)
            throws InvalidChartRangeException, EmptyChartRangeException {

        OrientedRange before = null;
        // before stays null when the chart has no data range yet. The current range is cloned so
        // the snapshot stays independent of the live document.
        CellRangeList dataSeriesRange = getDataRange();
        if (dataSeriesRange != null) {

            dataSeriesRange = (CellRangeList) dataSeriesRange.clone();
            before = new OrientedRange(dataSeriesRange, isRowOriented());
        }
        beginUpdate();

        // The caller's range is cloned into the snapshot, so later changes to the caller's list do
        // not alter the recorded command.
        OrientedRange after = new OrientedRange((CellRangeList) range.clone(), rowOriented);
        try {
            // The sheet that the new series read from is the one named by the range's sheet id.
            applySeriesRange(getWorkbook().getSheet(range.getSheetId(getWorkbook())), range, rowOriented);
            ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.DATA_RANGE, "DataSeriesRange", before,
                    after, (byte) 3);
            addSeriesCommand(command);
            ChartUtils.refresh(getChartDoc());
        } finally {
            endUpdate();
        }
    }

    /**
     * Appends one series with a single literal value of 1, plus a literal bubble size of 0 on
     * bubble charts. targetZIndex is stored only in the command; it does not choose where the
     * series is placed.
     */
    public void addSeries(int targetZIndex) throws InvalidChartRangeException, EmptyChartRangeException {
        ChartDoc chartDoc = getChartDoc();
        int seriesCount = chartDoc.getSeriesList().size();
        // The chart type of the first group decides whether a literal bubble size is added below.
        boolean isBubble = chartDoc.getGroup(0).getChartType(0).isBubble();

        beginUpdate();
        ChartSeries series = new ChartSeries(chartDoc);
        SeriesRecord plotData = series.getSeriesRecord();
        plotData.setCategoryType((short) 1);
        plotData.setValueType((short) 1);

        // The group index equals the old series count, so the new group comes after the existing
        // ones.
        int groupIndex = seriesCount;
        // Lowest series id not yet used by any series.
        short tempId = findUnusedSeriesId(chartDoc);
        short zOrder = (short) -1;
        series.setGroup(ChartUtils.createGroup(chartDoc, (short) groupIndex, tempId, zOrder));
        series.getDataFormat().setIndex((short) 0);

        // Share the category labels of the first series.
        if (seriesCount > 0) {
            // The first series' category link is cloned, so a later edit to one series' categories
            // does not touch the other's.
            LinkRecord categories = (LinkRecord) chartDoc.getSeries(0).getCategoryLink().clone();
            series.setCategoryLink(categories);
        }

        // Creates a data table only when the chart has none; an existing table is kept as it is.
        ensureRange(chartDoc, 1, 1);

        // Stores the single value 1.0 under type 1 at the old series count. unlinkSeriesRange
        // later clears type 1 entries by series index when the values link is literal.
        fillRange(chartDoc, 1, seriesCount, new Double[] { new Double(1) });

        // The literal link type is what makes unlinkSeriesRange remove this series' table entries
        // when the series is deleted.
        series.getValuesLink().setLinkType(LinkRecord.LINK_LITERAL);
        plotData.setValueCount((short) 1);
        plotData.setCategoryCount((short) 1);

        // Add constant bubble sizes as well.
        if (isBubble) {
            // Type 3 entries are the ones unlinkSeriesRange clears when the bubble link is
            // literal.
            fillRange(chartDoc, 3, seriesCount, new Double[] { new Double(0) });
            series.getBubbleLink().setLinkType(LinkRecord.LINK_LITERAL);
            plotData.setBubbleCount((short) 1);
        }

        // The series joins the document only after its record, group and links are complete.
        chartDoc.addSeries(series);

        ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.DATA_RANGE, "DataSeriesAdd",
                new Integer(targetZIndex), new Integer(targetZIndex), (byte) 3, eventSequence++);
        addSeriesCommand(command);
        ChartUtils.refresh(getChartDoc());
        endUpdate();
    }

    private void ensureRange(ChartDoc chartDoc, int cols, int rows) {
        // cols and rows take effect only when a new table is created.
        ChartDataTable table = chartDoc.getDataTable();
        if (table == null) {
            table = new ChartDataTable(0, 0, cols, rows);
            table.setSourceType((byte) 1);
            chartDoc.setDataTable(table);
        }
    }

    private void fillRange(ChartDoc chartDoc, int type, int series, Double[] values) {
        // Assumes a data table already exists, which is why addSeries calls ensureRange first.
        ChartDataTable table = chartDoc.getDataTable();
        table.setValues(type, series, values);
    }

    private short findUnusedSeriesId(ChartDoc chart) {
        // Finds the smallest non-negative id held by no series. The candidate starts at -1 and is
        // incremented before each check, so 0 is tried first. With ids 0, 1 and 3 in use, 0 and 1
        // are taken and 2 is returned.
        int count = chart.getSeriesList().size();
        short tempId = (short) -1;
        boolean contain = true;
        while (contain) {
            tempId++;
            contain = false;
            for (int i = 0; i < count; i++) {
                ChartSeries sdata = chart.getSeries(i);
                if (tempId == sdata.getSeriesId()) {
                    contain = true;
                    break;
                }
            }
        }

        return tempId;
    }

    public void removeSeries(int seriesIndex) throws InvalidChartRangeException, EmptyChartRangeException {
        ChartDoc doc = getChartDoc();
        // With no series the call does nothing and records no command.
        if (doc.getSeriesCount() > 0) {
            beginUpdate();
            // Table entries are cleared before the series is removed, because unlinkSeriesRange
            // reads the link types of the series at that index.
            unlinkSeriesRange(doc, seriesIndex);

            // Remove series from model.
            doc.removeSeriesAt(seriesIndex);

            ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.DATA_RANGE, "DataSereisRemove",
                    new Integer(seriesIndex), new Integer(seriesIndex), (byte) 3, eventSequence++);
            addSeriesCommand(command);

            ChartUtils.refresh(getChartDoc());
            endUpdate();

        }

    }

    private final void unlinkSeriesRange(ChartDoc doc, int index) {
        // Only links of literal type have data table entries; linked cell references are left
        // alone. Without a data table there is nothing to clear.
        ChartSeries series = doc.getSeries(index);

        ChartDataTable table = doc.getDataTable();
        if (table == null) {
            return;
        }

        if (series.getValuesLink().getLinkType() == LinkRecord.LINK_LITERAL) {
            table.removeValues(1, index);
        }

        if (series.getBubbleLink().getLinkType() == LinkRecord.LINK_LITERAL) {
            table.removeValues(3, index);
        }

        if (series.getCategoryLink().getLinkType() == LinkRecord.LINK_LITERAL) {
            table.removeValues(2, index);
        }
    }

    private ChartSeries getSeries(int seriesIndex) {
        return getChartDoc().getSeries(seriesIndex);
    }

    public void setSeriesName(int seriesIndex, String name) {
        ChartSeries series = getSeries(seriesIndex);
        SeriesText seriesText = series.getSeriesText();

        beginUpdate();

        // before records the literal text when the series has one, otherwise its name range, so
        // either form can be restored.
        ServeSeriesData before = new ServeSeriesData(seriesIndex);
        ServeSeriesData after = new ServeSeriesData(seriesIndex);

        if (seriesText != null) {
            before.text = seriesText.getText();
        } else {
            before.range = getNameRange(seriesIndex);
        }

        // A null or empty name drops the series text entirely instead of storing an empty string.
        if (name == null || name.equals("")) {
            series.setSeriesText(null);
            after.text = null;
        } else {
            if (seriesText == null) {
                seriesText = new SeriesText();
                series.setSeriesText(seriesText);
            }
            seriesText.setLength((byte) name.length());
            seriesText.setText(name);
            after.text = name;
        }
        // The name formula and flags are cleared in both branches, so afterwards getNameRange
        // returns null and the name no longer follows a cell.
        series.getNameLink().setFormula(null);
        series.getNameLink().setFlags((short) 0);

        ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.SERIES_NAME, "DataSeriesNameText",
                before, after, (byte) 3, seriesIndex);
        addSeriesCommand(command);

        endUpdate();
    }

    /**
     * Updates the name from the given reference expression for a series.
     * 
     * @param seriesIndex
     *            the index of a chart's series
     * @param nameRange
     *            the reference of name of a series
     */
    public void setNameRange(int seriesIndex, CellRangeList nameRange) throws InvalidRangeException {
        // A null range, or one with any two-dimensional part, is rejected before any update is
        // opened.
        if (isInvalidValues(nameRange)) {
            throw new InvalidRangeException();
        }

        beginUpdate();

        ChartSeries series = getSeries(seriesIndex);

        ServeSeriesData before = new ServeSeriesData(seriesIndex);
        ServeSeriesData after = new ServeSeriesData(seriesIndex);

        // Both the displayed name and the name range go into before, so undo can restore either
        // form.
        before.text = getSeriesName(seriesIndex);
        before.range = getNameRange(seriesIndex);
        if (nameRange == null) {

            after.range = null;
        } else {
            // The command keeps a marked copy, while the caller's own list goes to applyRangeRef,
            // which marks it too.
            after.range = copyMarked(nameRange);

            applyRangeRef(series.getNameLink(), nameRange, false);
        }

        ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.SERIES_NAME, "DataSeriesNameRange",
                before, after, (byte) 3, seriesIndex);
        addSeriesCommand(command);

        endUpdate();
    }

    private boolean isInvalidValues(CellRangeList range) {
        // isTwoDimensional already treats null as invalid; the explicit null test only
        // short-circuits.
        return range == null || isTwoDimensional(range);
    }

    private boolean isTwoDimensional(CellRangeList dataRanges) {
        // A list counts as two-dimensional when any of its ranges has more than one row and more
        // than one column: A1:A10 and A1:J1 pass, A1:B2 does not.
        if (dataRanges == null) {
            return true;
        }
        int rangeLength = dataRanges.size();
        for (int i = 0; i < rangeLength; i++) {
            CellRange aDataRange = dataRanges.getRange(i);
            if (aDataRange.getColCount() > 1 && aDataRange.getRowCount() > 1) {
                return true;
            }
        }
        return false;
    }

    public void setYValues(int seriesIndex, CellRangeList dataRanges) throws InvalidRangeException {
        if (isInvalidValues(dataRanges)) {
            throw new InvalidRangeException();
        }

        beginUpdate();

        ChartSeries series = getSeries(seriesIndex);

        ServeSeriesData before = new ServeSeriesData(seriesIndex);
        ServeSeriesData after = new ServeSeriesData(seriesIndex);

        // Here before holds only the old values range; an old literal value is not captured.
        before.range = getValuesRange(seriesIndex);
        CellRangeList copy = copyMarked(dataRanges);
        after.range = copy;

        // Point count is the sum over all ranges of the row count when a range has several rows,
        // else its column count. A1:A5 plus C1:C3 gives 5 + 3 = 8, and a single cell counts 1.
        short ptCount = 0;
        for (int j = 0; j < dataRanges.size(); j++) {
            CellRange dataRange = dataRanges.getRange(j);

            ptCount += dataRange.getRowCount() > 1 ? dataRange.getRowCount() : dataRange.getColCount();
        }

        SeriesRecord plotData = series.getSeriesRecord();
        plotData.setValueCount(ptCount);
        LinkRecord xValuesRef = series.getCategoryLink();
        // The category count follows the value count only when the series has no category
        // reference of its own.
        if (xValuesRef.getFormula() == null) {
            plotData.setCategoryCount(ptCount);
        }

        applyRangeRef(series.getValuesLink(), dataRanges, false);

        ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.SERIES_VALUES, "DataSeriesYValues",
                before, after, (byte) 3, seriesIndex);
        addSeriesCommand(command);

        endUpdate();
    }

    private CellRangeList copyMarked(CellRangeList range) {
        // The clone is marked so it matches the lists that applyRangeRef marks before encoding.
        CellRangeList copy = (CellRangeList) range.clone();
        copy.setMarked(true);
        return copy;
    }

    private void applyRangeRef(LinkRecord ref, CellRangeList dataRanges, boolean isXRef) {
        // Null resets the link: category links return to the default type, other links become
        // literal, and the formula is dropped.
        if (dataRanges == null) {
            ref.setLinkType(isXRef ? LinkRecord.LINK_DEFAULT : LinkRecord.LINK_LITERAL);
            ref.setFormula(null);
            return;
        }
        // Marks the caller's list itself, not a copy.
        dataRanges.setMarked(true);

        byte[] rangeBytes = getWorkbook().getFormulaHandler().getEncoder().encode(dataRanges);

        ref.setLinkType(LinkRecord.LINK_REFERENCE);
        // The link takes the number format of the top-left cell of the first range, read from the
        // sheet the list refers to.
        ref.setFormatIndex(getWorkbook().getSheet(
                dataRanges.getSheetId(getWorkbook())).getCellStyle(dataRanges.getRange(0).getFirstRow(),
                dataRanges.getRange(0).getFirstCol()).getFormatIndex());
        // These encoded bytes are what parseRange decodes when the range is read back.
        ref.setFormula(rangeBytes);
    }

    public void setBubbleValues(int zIndex, CellRangeList dataRanges) throws InvalidRangeException {
        // A null list also throws here, since isTwoDimensional treats null as two-dimensional.
        if (isTwoDimensional(dataRanges)) {
            throw new InvalidRangeException();
        }

        beginUpdate();

        ChartSeries series = getSeries(zIndex);

        ServeSeriesData before = new ServeSeriesData(zIndex);
        ServeSeriesData after = new ServeSeriesData(zIndex);

        before.range = getBubbleRange(zIndex);
        CellRangeList copy = copyMarked(dataRanges);
        after.range = copy;

        // The bubble count comes from the first range only, unlike setYValues, which sums over
        // every range.
        CellRange dataRange = dataRanges == null ? null : dataRanges.getRange(0);
        if (dataRange == null) {
            series.getSeriesRecord().setBubbleCount((short) 0);
        } else {
            int ptCount = dataRange.getRowCount() > 1 ? dataRange.getRowCount() : dataRange.getColCount();
            series.getSeriesRecord().setBubbleCount((short) ptCount);
        }

        applyRangeRef(series.getBubbleLink(), dataRanges, false);

        ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.SERIES_VALUES, "DataSeriesBubbleValues",
                before, after, (byte) 3, zIndex);
        addSeriesCommand(command);

        endUpdate();
    }

    public void setXLabels(CellRangeList range) {
        ChartDoc chartDoc = getChartDoc();

        CellRangeList before = getXLabelsRange();
        // The command keeps a marked copy of the range, or null when the labels are being cleared.
        CellRangeList after = range == null ? null : copyMarked(range);

        beginUpdate();

        int seriesCount = chartDoc.getSeriesList().size();

        // Every series gets the same category reference, or the default link when range is null;
        // the point counts are left as they are.
        for (int j = 0; j < seriesCount; j++) {
            ChartSeries series = chartDoc.getSeries(j);
            applyRangeRef(series.getCategoryLink(), range, true);
        }

        ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.SERIES_VALUES, "DataSeriesXLabels",
                before, after, (byte) 3);
        addSeriesCommand(command);

        endUpdate();
    }

    public void setXValuesRange(CellRangeList range) {
        beginUpdate();
        endUpdate();
    }

    public void setXValues(int index, CellRangeList xValuesRange) throws InvalidRangeException {

        if (isTwoDimensional(xValuesRange)) {
            throw new InvalidRangeException();
        }

        beginUpdate();

        ServeSeriesData before = new ServeSeriesData(index);
        ServeSeriesData after = new ServeSeriesData(index);

        ChartSeries series = getSeries(index);

        before.range = getCategoryRange(index);

        CellRangeList copy = copyMarked(xValuesRange);
        after.range = copy;

        // calculate values count.
        CellRange firstRange = xValuesRange == null ? null : xValuesRange.getRange(0);
        if (firstRange == null) {
            // Without a category range, the category count falls back to the series' value count.
            series.getSeriesRecord().setCategoryCount(series.getSeriesRecord().getValueCount());
        } else {
            // With a range, the first range's length sets the count: B2:B7 gives 6.
            int ptCount = firstRange.getRowCount() > 1 ? firstRange.getRowCount() : firstRange.getColCount();
            series.getSeriesRecord().setCategoryCount((short) ptCount);
        }

        applyRangeRef(series.getCategoryLink(), xValuesRange, true);

        ChartEditCommand command = new ChartEditCommand(ChartCommandTypes.SERIES_VALUES, "DataSeriesXValues",
                before, after, (byte) 3, index);
        addSeriesCommand(command);

        endUpdate();
    }

    /**
     * Checks the chart type flag of the first series group.
     * 
     * @return the flag of the first group, or false if there is no group
     */
    public boolean isBubbleChart() {
        ChartDoc chartDoc = getChartDoc();

        int seriesGroups = chartDoc.getGroups().size();

        if (seriesGroups > 0) {
            SeriesGroup seriesGroup = chartDoc.getGroup(0);
            // Only chart type 0 of group 0 is consulted.
            return seriesGroup.getChartType(0).isBubble();
        }

        return false;
    }

    /**
     * Returns true if the chart has more than one series group.
     */
    public boolean hasMultipleSeries() {
        ChartDoc chartDoc = getChartDoc();

        return chartDoc.getGroups().size() > 1;
    }

    /**
     * Scans the series groups for category labels; the result is always false.
     * 
     * @return false
     */
    public boolean hasCategoryLabels() {
        ChartDoc chartDoc = getChartDoc();

        int seriesGroups = chartDoc.getGroups().size();
        boolean hasLabels = false;

        for (int j = 0; j < seriesGroups; j++) {
            SeriesGroup seriesGroup = chartDoc.getGroup(j);
            if (seriesGroup.getCategoryInfo() != null && seriesGroup.getCategoryInfo().getLabels() != null) {
                return hasLabels;
            }
        }

        return false;
    }

    public void setConstantValues(int zIndex, Double[] values) {
    }

    /**
     * Apply the series range from the given range.
     */
    private void applySeriesRange(CVSheet sheet, CellRangeList range, boolean oriented)
            throws InvalidChartRangeException, EmptyChartRangeException {
        ChartDoc chartDoc = getChartPanel().getChart();

        CellRange[] valueRanges = null;
        CellRange[] nameRanges = null;
        CellRange categoryRange = null;

        // Several ranges are each cut into strips and concatenated in order; a single range is cut
        // directly.
        if (range.size() > 1) {
            valueRanges = collectRanges(range, oriented);
        } else {
            // A full range with nothing in it leaves the chart untouched and throws nothing,
            // although the callers still record their command and refresh.
            if (range.getRange(0).isFullRange()) {
                if (sheet.isEmpty(range.getRange(0))) {
                    return;
                }
            }
            valueRanges = splitRange(range.getRange(0), oriented);
        }
        // Either the first strip, when it looks like labels, or null.
        categoryRange = findLabelCell(sheet, valueRanges);

        // Each range means a separate series.

        // Calculate the header ranges to set the name references for each
        // series.
        nameRanges = findNameRanges(sheet, valueRanges, oriented);

        // Calculate the series value ranges.
        if (categoryRange != null) {
            // The first strip is dropped from the values because it is the category strip. Columns
            // A to D with labels in A leave B, C and D.
            CellRange[] tempRanges = new CellRange[valueRanges.length - 1];
            for (int j = 0; j < tempRanges.length; j++) {
                tempRanges[j] = valueRanges[j + 1];
            }

            valueRanges = tempRanges;
        }

        // This runs after the category strip has been dropped, so that strip is not shifted here;
        // it is adjusted by orientation further down.
        if (nameRanges != null) {
            for (int j = 0; j < valueRanges.length; j++) {
                // A one-row strip loses its first column and any other strip loses its first row,
                // skipping the name cell: B1:B10 becomes B2:B10.
                if (valueRanges[j].getRowCount() == 1) {
                    valueRanges[j].setFirstCol(valueRanges[j].getFirstCol() + 1);
                } else {
                    valueRanges[j].setFirstRow(valueRanges[j].getFirstRow() + 1);
                }
            }
        }

        if (categoryRange != null && nameRanges != null) {
            // The first name cell sits above or beside the category strip, so it is discarded and
            // the category strip starts one cell later. Column series with categories A1:A10 move
            // to A2:A10.
            CellRange[] tempRanges = new CellRange[nameRanges.length - 1];
            for (int j = 0; j < tempRanges.length; j++) {
                tempRanges[j] = nameRanges[j + 1];
            }

            nameRanges = tempRanges;

            if (oriented) {
                categoryRange.setFirstCol(categoryRange.getFirstCol() + 1);
            } else {
                categoryRange.setFirstRow(categoryRange.getFirstRow() + 1);
            }
        }

        // With no value strip, or a single one when a category strip was found, auto-update mode
        // throws InvalidChartRangeException and manual mode throws EmptyChartRangeException; other
        // modes skip the check.
        if (ChartModes.isAutoUpdate(getChartContext().getMode())) {
            if (valueRanges == null || valueRanges.length < 1
                    || valueRanges.length == 1 && categoryRange != null) {
                throw new InvalidChartRangeException();
            }
        } else if (ChartModes.isManualUpdate(getChartContext().getMode())) {
            if (valueRanges == null || valueRanges.length < 1
                    || valueRanges.length == 1 && categoryRange != null) {
                throw new EmptyChartRangeException();
            }
        }

        // The series links are written first and the chart is rebuilt after.
        applyRanges(sheet, chartDoc, nameRanges, categoryRange, valueRanges);
        finishUpdate();
    }

    private void finishUpdate() {
        // Only auto-update mode rebuilds. A rebuild failure is swallowed and printed only when
        // Debug is enabled, so callers never see it.
        if (ChartModes.isAutoUpdate(getChartContext().getMode())) {
            ChartDoc chartDoc = getChartDoc();
            try {
                ChartUtils.rebuild(chartDoc);
            } catch (InvalidChartRangeException e) {

                if (Debug.ENABLED) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Creates or removes series so that their count matches the value ranges,
     * and applies the ranges to them.
     */
    private void applyRanges(CVSheet sheet, ChartDoc chartDoc,
            CellRange[] nameRanges, CellRange categoryRange, CellRange[] valueRanges) {

        // The largest count of visible cells across the strips. It becomes the category count of
        // every series and the value count of new ones, while reused series take their value count
        // from the full strip length, hidden cells included.
        int realPointCount = countVisibleCells(sheet, valueRanges);

        int oldSerCount = chartDoc.getSeriesCount();
        int newSerCount = valueRanges.length;

        // Apply the range for exist data series.
        for (int i = 0; i < oldSerCount && i < newSerCount; i++) {
            ChartSeries sdata = chartDoc.getSeries(i);

            SeriesRecord plotData = sdata.getSeriesRecord();

            plotData.setCategoryType((short) 1);
            plotData.setValueType((short) 1);
            plotData.setCategoryCount((short) realPointCount);
            short pointCount = (short) (valueRanges[i].getColCount() == 1 ? valueRanges[i].getRowCount()
                    : valueRanges[i].getColCount());
            plotData.setValueCount(pointCount);

            if (nameRanges != null) {
                // Update the exist data series.
                applySeriesCell(sheet, sdata, nameRanges[i], categoryRange, valueRanges[i]);
            } else {
                applySeriesCell(sheet, sdata, null, categoryRange, valueRanges[i]);
            }
        }

        // Remove some old series if needed.
        if (newSerCount < oldSerCount) {
            // The surplus series are collected first and then removed by object, so removing them
            // does not shift the indices still being read.
            ChartSeries[] removedSer = new ChartSeries[oldSerCount - newSerCount];
            for (int i = newSerCount; i < oldSerCount; i++) {
                removedSer[i - newSerCount] = chartDoc.getSeries(i);
            }

            for (int i = 0; i < removedSer.length; i++) {
                chartDoc.removeSeries(removedSer[i]);
            }
        }

        // Add needed data series if needed.
        for (int i = oldSerCount; i < newSerCount; i++) {
            // add a data series.
            ChartSeries sdata = new ChartSeries(chartDoc);

            // set plot data info.
            SeriesRecord plotData = sdata.getSeriesRecord();

            plotData.setCategoryType((short) 1);
            plotData.setValueType((short) 1);
            plotData.setCategoryCount((short) realPointCount);
            plotData.setValueCount((short) realPointCount);

            // New series get group index i and base id -1, through the default group rather than
            // the explicit id used in addSeries.
            short groupIndex = (short) i;
            short baseId = (short) -1;

            sdata.setGroup(ChartUtils.createDefaultGroup(chartDoc, groupIndex, baseId));
            sdata.getDataFormat().setIndex((short) 0);

            if (nameRanges != null) {
                // Set name, category and range references.
                applySeriesCell(sheet, sdata, nameRanges[i], categoryRange, valueRanges[i]);
            } else {
                applySeriesCell(sheet, sdata, null, categoryRange, valueRanges[i]);
            }

            chartDoc.addSeries(sdata);
        }

        // Add a plot area if needed.
        if (chartDoc.getSeriesCount() == 1 && nameRanges != null) {
            chartDoc.setPlotArea(new PlotArea(chartDoc));
            PlotLayout plotLayout = new PlotLayout();
            plotLayout.setType((short) 1);
            plotLayout.setXMode((short) 0);
            plotLayout.setYMode((short) 0);

            chartDoc.getPlotArea().setLayout(plotLayout);
        }

    }

    /**
     * Returns the largest number of cells in visible rows or columns among the
     * given ranges.
     */
    private int countVisibleCells(CVSheet sheet, CellRange[] valueRanges) {
        // A column strip counts its rows that are not hidden; any other strip counts its columns
        // that are not hidden. A five-row column with one hidden row counts 4. An empty array
        // yields 0.
        int maxRealCells = 0;

        for (int i = 0; i < valueRanges.length; i++) {
            int realCells = 0;
            if (valueRanges[i].getColCount() == 1) {
                // A single column: walk its rows.
                int min = valueRanges[i].getFirstRow();
                int max = valueRanges[i].getLastRow();
                for (int j = min; j <= max; j++) {
                    if (!sheet.isRowHidden(j)) {
                        realCells++;
                    }
                }

            } else {
                int min = valueRanges[i].getFirstCol();
                int max = valueRanges[i].getLastCol();
                for (int j = min; j <= max; j++) {
                    if (!sheet.isColumnHidden(j)) {
                        realCells++;
                    }
                }
            }

            if (maxRealCells < realCells) {
                maxRealCells = realCells;
            }

        }
        return maxRealCells;
    }

    /**
     * Sets the name, category and value references of a series from ranges.
     * 
     * @param sheet
     *            the sheet holding the ranges
     * @param sdata
     *            the series to update
     * @param nameRan
     *            the name cell range, or null
     * @param categoryRange
     *            the category range, or null
     * @param valueRange
     *            the value range, or null
     */
    private void applySeriesCell(CVSheet sheet, ChartSeries sdata,
            CellRange nameRan, CellRange categoryRange, CellRange valueRange) {

        // set name ref.
        if (nameRan != null) {
            // The name text comes from the workbook's string table through the cell's string
            // index; a missing cell leaves the text as "".
            String nameStr = "";
            CellRangeList nameRanRef = new CellRangeList(SheetRef.create(sheet), nameRan);
            nameRanRef.setMarked(true);
            // If the name cell exists, or else ""
            if (sheet.getCell(nameRan.getFirstRow(), nameRan.getFirstCol()) != null) {
                nameStr = sheet.getBook().getString(
                        sheet.getCell(nameRan.getFirstRow(), nameRan.getFirstCol()).getStringIndex());
            }

            // Set a name range reference.
            applyRangeRef(sdata.getNameLink(), nameRanRef, false);

            // If the string lookup returns null, the series keeps whatever series text it already
            // had.
            if (nameStr != null) {
                SeriesText seriesText = new SeriesText();
                seriesText.setId((short) 0);
                seriesText.setLength((byte) nameStr.length());
                seriesText.setText(nameStr);
                sdata.setSeriesText(seriesText);
            }
        } else {
            // No name range makes the name link literal and drops the cached text.
            applyRangeRef(sdata.getNameLink(), null, false);
            sdata.setSeriesText(null);
        }

        // set category ref & cat values
        if (categoryRange != null) {
            // The category list is not marked here; applyRangeRef marks it before encoding.
            CellRangeList categoryRanRef = new CellRangeList(SheetRef.create(sheet), categoryRange);
            applyRangeRef(sdata.getCategoryLink(), categoryRanRef, true);
        } else {
            // Passing null with isXRef true resets the category link to the default type.
            applyRangeRef(sdata.getCategoryLink(), null, true);
        }

        // set value ref & values.
        if (valueRange != null) {
            CellRangeList valueRanRef = new CellRangeList(SheetRef.create(sheet), valueRange);
            applyRangeRef(sdata.getValuesLink(), valueRanRef, false);
        } else {
            applyRangeRef(sdata.getValuesLink(), null, false);
        }
    }

    /**
     * Finds category labels.
     * 
     * @param sheet
     *            the sheet holding the ranges
     * @param ranges
     *            the split series ranges
     * @return the first range if it holds labels, otherwise null
     */
    private CellRange findLabelCell(CVSheet sheet, CellRange[] ranges) {
        // A single strip yields no labels; strips made by splitRange are always one row or one
        // column wide, so this covers every one-strip case.
        CellRange firstRange = ranges[0];

        FormatManager mgr = sheet.getBook().getFormatManager();

        if (ranges.length == 1 && (firstRange.isSingleRow() || firstRange.isSingleColumn())) {
            return null;
        }

        // A text cell at the start marks the first range as labels.
        if (sheet.isTextCell(firstRange.getFirstRow(), firstRange.getFirstCol())) {
            // A text cell in the first strip's top-left corner settles the question without
            // scanning the other cells.
            return firstRange;
        }

        // Check every cell of the first range.
        for (int i = firstRange.getFirstRow(); i <= firstRange.getLastRow(); i++) {
            for (int j = firstRange.getFirstCol(); j <= firstRange.getLastCol(); j++) {
                CellFormat format = mgr.getFormat(sheet.getCellStyle(i, j).getFormatIndex());
                short type = sheet.getCellType(i, j);
                // A numeric cell rules out labels unless its format passes the format table check.
                if (!sheet.isTextCell(i, j) && TypeUtils.isNumberType(type)
                        && !sheet.getBook().getFormatTable().isDateFormat(format.getPattern())) {
                    return null;
                }
            }
        }
        return firstRange;
    }

    private CellRange[] findNameRanges(CVSheet sheet, CellRange[] valueRanges,
            boolean oriented) {
        // Each strip's name is its leading cell: the first column of a row strip or the first row
        // of a column strip. B1:B10 gives B1.
        CellRange firstRange = valueRanges[0];

        boolean jump = false;
        if (sheet.isTextCell(firstRange.getFirstRow(), firstRange.getFirstCol())) {
            // When the first strip starts with text, the check below is skipped and names are
            // always taken.
            jump = true;
        }
        for (int i = 0; i < valueRanges.length; i++) {
            if (!jump) {
                // Otherwise, any strip whose first cell is a number and not text means there are
                // no name cells.
                if (!sheet.isTextCell(valueRanges[i].getFirstRow(), valueRanges[i].getFirstCol())) {
                    if (sheet.isNumberCell(valueRanges[i].getFirstRow(), valueRanges[i].getFirstCol())) {
                        return null;
                    }
                }
            }
        }
        CellRange[] nameRanges = new CellRange[valueRanges.length];

        for (int i = 0; i < valueRanges.length; i++) {
            if (oriented) {
                nameRanges[i] = new CellRange(valueRanges[i].getFirstRow(), valueRanges[i].getFirstCol(),
                        valueRanges[i].getLastRow(), valueRanges[i].getFirstCol());
            } else {
                nameRanges[i] = new CellRange(valueRanges[i].getFirstRow(), valueRanges[i].getFirstCol(),
                        valueRanges[i].getFirstRow(), valueRanges[i].getLastCol());
            }

        }
        return nameRanges;
    }

    private CellRange[] splitRange(CellRange range, boolean isRowRef) {
        CellRange[] ranges = null;

        // A1:C4 split by rows gives A1:C1 through A4:C4; split by columns it gives A1:A4, B1:B4
        // and C1:C4.
        if (isRowRef) {
            // Each row is a series.
            ranges = new CellRange[range.getRowCount()];
            for (int i = 0; i < ranges.length; i++) {
                ranges[i] = new CellRange(range.getFirstRow() + i,
                        range.getFirstCol(), range.getFirstRow() + i, range.getLastCol());
            }
        } else {
            // Each column is a series.
            ranges = new CellRange[range.getColCount()];
            for (int i = 0; i < ranges.length; i++) {
                ranges[i] = new CellRange(range.getFirstRow(),
                        range.getFirstCol() + i, range.getLastRow(), range.getFirstCol() + i);
            }
        }
        return ranges;
    }

    /**
     * Collects the split ranges of all ranges into one array.
     * 
     * @param dataRanges
     *            the ranges to split
     * @param isRowRef
     *            whether each row is a series
     * @return the split ranges
     */
    private CellRange[] collectRanges(CellRangeList dataRanges, boolean isRowRef) {
        CellRange[] ranges = null;

        // Now we put the ranges into a list.
        java.util.List<CellRange> list = new ArrayList<CellRange>();
        int i, k;
        CellRange dataRange = null, range[] = null;
        for (i = 0; i < dataRanges.size(); i++) {
            dataRange = dataRanges.getRange(i);
            range = splitRange(dataRange, isRowRef);

            // Save all the series ranges.
            for (k = 0; k < range.length; k++) {
                list.add(range[k]);
            }
        }

        // Now do convert.
        ranges = new CellRange[list.size()];
        for (i = 0; i < ranges.length; i++) {
            ranges[i] = list.get(i);
        }

        return ranges;
    }

    private CVBook getWorkbook() {
        // The workbook comes from the panel's calc view on each call, so the sheets and formula
        // handler used are the ones currently loaded.
        return getChartPanel().getCalcView().getBook();
    }

    public ChartViewControl getChartView() {
        return getChartPanel().getChartViewControl();
    }
}
