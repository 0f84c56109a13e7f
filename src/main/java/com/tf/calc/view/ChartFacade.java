/*
 * Single chart control that fans each call out to one of four delegates: the series, range,
 * format-option and title controls, each built once from the panel's chart model. It holds no
 * chart state of its own; every interface method forwards its arguments and returns or throws
 * whatever the matching delegate does. Listener registration is the only method pair that touches
 * every delegate, so a listener added here hears the panel base and all four controls. Property
 * handlers that cast a control to one of these interfaces reach the matching delegate through this
 * class.
 */
package com.tf.calc.view;

import com.tf.calc.view.chart.ctrl.ChartControllerFactory;
import com.tf.calc.view.chart.ctrl.ChartFormatOptions;
import com.tf.calc.view.chart.ctrl.ChartListener;
import com.tf.calc.view.chart.ctrl.ChartRangeControl;
import com.tf.calc.view.chart.ctrl.ChartSeriesControl;
import com.tf.calc.view.chart.ctrl.ChartTitleControl;
import com.tf.calc.view.chart.exception.InvalidCategoryException;
import com.tf.calc.view.chart.exception.InvalidFormulaException;
import com.tf.calc.view.chart.exception.InvalidRangeException;
import com.tf.calc.view.chart.exception.InvalidReferenceException;
import com.tf.calc.view.chart.exception.InvalidSeriesException;
import com.tf.calc.view.chart.exception.InvalidTitleException;
import com.tf.calc.view.chart.exception.InvalidValuesException;
import com.tf.calc.view.chart.exception.SeriesLimitException;
import com.tf.cvcalc.doc.ChartText;
import com.tf.cvcalc.doc.CellRangeList;
import com.tf.cvcalc.doc.chart.SeriesReference;
import com.tf.cvcalc.doc.chart.exception.ChartDataException;
import com.tf.cvcalc.doc.chart.exception.ChartRangeException;

import java.awt.Rectangle;

/**
 * Chart control that delegates to the series, range, format and title controls.
 */
class ChartFacade extends ChartPanelBase implements ChartSeriesControl, 
		ChartRangeControl, ChartFormatOptions, ChartTitleControl {

	/**
	 * Series control from ChartControllerFactory; it answers the sheet-name, series-name and
	 * formula calls.
	 */
	private ChartSeriesControl sheetControl;
	/**
	 * Range control comes from ChartViewControlFactory, not ChartControllerFactory like the series
	 * and format controls.
	 */
	private ChartRangeControl rangeControl;
	/**
	 * Format options from ChartControllerFactory; it backs the largest group of forwarded calls,
	 * the label, marker, axis and legend settings.
	 */
	private ChartFormatOptions formatControl;
	/**
	 * Title control from ChartViewControlFactory; it also receives setAxisTitle calls made through
	 * AxisTitleHandler.
	 */
	private ChartTitleControl titleControl;
	
	public ChartFacade(ViewContext ctx){
		// The base panel must be built first, since every delegate below is created from
		// getChartModel.
		super(ctx);
		// Each factory call asks getChartModel afresh. The four private fields are assigned only
		// here, so the delegates stay fixed for the facade's lifetime.
		sheetControl = ChartControllerFactory.createSeriesControl(getChartModel());
		rangeControl = ChartViewControlFactory.createRangeControl(getChartModel());
		formatControl = ChartControllerFactory.createFormatOptions(getChartModel());
		titleControl = ChartViewControlFactory.createTitleControl(getChartModel());
		
	}

	@Override
	public void addChartListener(ChartListener l) {
		// The base registers first, then each delegate, so one call here is enough for a caller to
		// receive events from all five sources.
		super.addChartListener(l);
		sheetControl.addChartListener(l);
		rangeControl.addChartListener(l);
		formatControl.addChartListener(l);
		titleControl.addChartListener(l);

	}

	@Override
	public void removeChartListener(ChartListener l) {
		// Removal mirrors the five registrations; leaving out any of them would keep the listener
		// attached to that source.
		super.removeChartListener(l);
		sheetControl.removeChartListener(l);
		rangeControl.removeChartListener(l);
		formatControl.removeChartListener(l);
		titleControl.removeChartListener(l);
	}
	
	//ChartSeriesControl
	public void createSeries(String categoryRangeRef, String defaultNameRef) throws InvalidSeriesException {
		// Any InvalidSeriesException from the series control reaches the caller unchanged.
		sheetControl.createSeries(categoryRangeRef, defaultNameRef);
	}

	public void setNewSheet(String newSheetName) {
		// Sheet switching is handled by the series control alone; the range, format and title
		// controls are not told of the new sheet here.
		sheetControl.setNewSheet(newSheetName);
	}

	public int getActiveSheetIndex() {
		return sheetControl.getActiveSheetIndex();
	}

	public String[] getSheetNames() {
		return sheetControl.getSheetNames();
	}
	
	public String[] getSeriesNames() {
		return sheetControl.getSeriesNames();
	}
	
	public SeriesReference getSeriesReference(String name) {
		return sheetControl.getSeriesReference(name);
	}
	
	public String getSeriesFormula(String name) {
		return sheetControl.getSeriesFormula(name);
	}
	
	public String getSeriesNameFormula() {
		return sheetControl.getSeriesNameFormula();
	}
	
	public byte getTitleType() {
		// Type codes come back as the series control's raw bytes, with no check or mapping in this
		// class.
		return sheetControl.getTitleType();
	}
	
	public byte getHeaderValueType() {
		return sheetControl.getHeaderValueType();
	}	
	
	public String getSeriesValuesFormula() {
		return sheetControl.getSeriesValuesFormula();
	}
	
	public byte getReferenceType() {
		return sheetControl.getReferenceType();
	}
	
	public SeriesReference getCategoriesReference(String name) {
		return sheetControl.getCategoriesReference(name);
	}
	
	public String getCategoriesFormula(String name) {
		return sheetControl.getCategoriesFormula(name);
	}
	
	public void parseSeriesName(String formula) throws ChartDataException, ChartRangeException {
		// parseSeriesName, applyReference and parseSeriesValues add no handling of their own, so
		// every declared chart exception surfaces to the caller.
		sheetControl.parseSeriesName(formula);
	}
	
	public void applyReference(byte code, int a1, boolean updatedA1Type) throws ChartDataException,
			InvalidFormulaException, InvalidReferenceException, ChartRangeException,
			InvalidValuesException, SeriesLimitException, InvalidCategoryException {
		// The code, a1 and updatedA1Type arguments are forwarded exactly as given.
		sheetControl.applyReference(code, a1, updatedA1Type);
	}	
	
	public void parseSeriesValues(String formula) throws ChartDataException, InvalidFormulaException,
			InvalidReferenceException, ChartRangeException, InvalidValuesException, SeriesLimitException {
		sheetControl.parseSeriesValues(formula);
	}

	
	//ChartRangeControl
 	public void addSeries(int seriesIndex) throws ChartDataException, ChartRangeException {
		// Series indices go to the range control without any bounds check here; the caller sees
		// whatever that control does with a bad index.
		rangeControl.addSeries(seriesIndex);
	}

	public void removeSeries(int seriesIndex) throws ChartDataException, ChartRangeException {
		// Also reached from IntValueHandler, which passes an Integer property value as the index
		// when this facade is its control.
		rangeControl.removeSeries(seriesIndex);
	}

	public void setConstantValues(int seriesIndex,Double[] values){
		rangeControl.setConstantValues(seriesIndex,values);
	}

	public CellRangeList getDataRange() {
		return rangeControl.getDataRange();
	}

	public CellRangeList getBubbleRange(int seriesIndex) {
		return rangeControl.getBubbleRange(seriesIndex);
	}

	public int getSeriesCount(){
		return rangeControl.getSeriesCount();
	}

	public CellRangeList getValuesRange(int seriesIndex) {
		return rangeControl.getValuesRange(seriesIndex);
	}

	public CellRangeList getXLabelsRange() {
		return rangeControl.getXLabelsRange();
	}
	
	public CellRangeList getDefaultRange() {
		return rangeControl.getDefaultRange();
	}
	
	public String getSeriesName(int seriesIndex) {
		return rangeControl.getSeriesName(seriesIndex);
	}
	
	public CellRangeList getNameRange(int seriesIndex) {
		return rangeControl.getNameRange(seriesIndex);
	}
	
	public CellRangeList getCategoryRange(int seriesIndex) {
		return rangeControl.getCategoryRange(seriesIndex);
	}
	
	public boolean isBubbleChart() {
		return rangeControl.isBubbleChart();
	}

	public boolean hasMultipleSeries() {
		return rangeControl.hasMultipleSeries();
	}
	
	public boolean isRowOriented() {
		return rangeControl.isRowOriented();
	}
	
	public boolean hasCategoryLabels() {
		return rangeControl.hasCategoryLabels();
	}	
	
	public void setDataRange(CellRangeList dataRange,boolean seriesInRows) 
		throws ChartDataException, ChartRangeException {
		// The data range and the seriesInRows flag go to the range control in one call, while
		// setRowOriented below changes only the orientation.
		rangeControl.setDataRange(dataRange,seriesInRows);
	}
		
	public void setRowOriented(boolean rowOriented) throws ChartDataException, ChartRangeException {
		rangeControl.setRowOriented(rowOriented);
	}	
	
	public void setBubbleValues(int seriesIndex,CellRangeList values) throws InvalidRangeException {
		// setBubbleValues, setYValues, setNameRange and setXValues can throw InvalidRangeException
		// from the range control; setXValuesRange, setXLabels and setSeriesName declare no
		// exception.
		rangeControl.setBubbleValues(seriesIndex,values);
	}
	
	public void setYValues(int seriesIndex,CellRangeList values) throws InvalidRangeException {
		rangeControl.setYValues(seriesIndex,values);
	}	


	public void setXValuesRange(CellRangeList values){
		rangeControl.setXValuesRange(values);
	}
	
	public void setXLabels(CellRangeList values){
		rangeControl.setXLabels(values);
	}

	public void setNameRange(int seriesIndex,CellRangeList nameRange) throws InvalidRangeException {
		rangeControl.setNameRange(seriesIndex,nameRange);
	}
	
	public void setSeriesName(int seriesIndex,String name) {
		rangeControl.setSeriesName(seriesIndex,name);
	}
	
	
	public void setXValues(int seriesIndex,CellRangeList xValuesRange) throws InvalidRangeException {
		rangeControl.setXValues(seriesIndex,xValuesRange);
	}	

	
	//ChartFormatOptions
	public boolean isShowSeriesName() {
		// From here down to the title group, every query and setter goes to formatControl. The
		// facade keeps no copy, so a getter called after its setter returns whatever that control
		// then reports.
		return formatControl.isShowSeriesName();
	}

	public boolean isShowCategoryName() {
		return formatControl.isShowCategoryName();
	}
	
	public String getShowPercentage() {
		return formatControl.getShowPercentage();
	}
	
	public String getShowValues() {
		return formatControl.getShowValues();
	}
	
	public String getFormattedPercentage() {
		return formatControl.getFormattedPercentage();
	}
	
	public String getFormattedValues() {
		return formatControl.getFormattedValues();
	}
	
	public String getFormattedShowValue() {
		return formatControl.getFormattedShowValue();
	}
	
	public String getSelectedLabelPosition() {
		return formatControl.getSelectedLabelPosition();
	}
	
	
	public boolean isSeriesNameEnabled() {
		return formatControl.isSeriesNameEnabled();
	}

	public boolean isCategoryNameEnabled() {
		return formatControl.isCategoryNameEnabled();
	}	
	
	public boolean isValueEnabled() {
		return formatControl.isValueEnabled();
	}

	public boolean isPercentageEnabled() {
		return formatControl.isPercentageEnabled();
	}
	
	public boolean isBubbleSizeEnabled() {
		return formatControl.isBubbleSizeEnabled();
	}	

	public boolean isSeriesNameSelected() {
		return formatControl.isSeriesNameSelected();
	}

	public boolean isCategoryNameSelected() {
		return formatControl.isCategoryNameSelected();
	}	
	
	public boolean isShowLabel() {
		return formatControl.isShowLabel();
	}
	
	public boolean isLabelEnabled() {
		return formatControl.isLabelEnabled();
	}
	
	public boolean isLegendKeyEnabled() {
		return formatControl.isLegendKeyEnabled();
	}

	
	public boolean isCategoryNameVisible() {
		return formatControl.isCategoryNameVisible();
	}	
	
	public boolean isShowLegend() {
		return formatControl.isShowLegend();
	}
	
	public boolean isSunburstBubbles() {
		return formatControl.isSunburstBubbles();
	}

	public boolean isLeaderLinesEnabled() {
		return formatControl.isLeaderLinesEnabled();
	}

	public boolean isSeparatorEnabled() {
		return formatControl.isSeparatorEnabled();
	}
	
	public boolean isCategoryNameChecked() {
		return formatControl.isCategoryNameChecked();
	}
	
	public boolean isShowValues() {
		return formatControl.isShowValues();
	}
	
	public boolean isShowPercentage() {
		return formatControl.isShowPercentage();
	}
	
	public boolean isValuesVisible() {
		return formatControl.isValuesVisible();
	}
	
	public boolean isCategoryNameAvailable() {
		return formatControl.isCategoryNameAvailable();
	}
	
	public boolean isPercentageVisible() {
		return formatControl.isPercentageVisible();
	}	
	
	public boolean isShowBubbleSize() {
		return formatControl.isShowBubbleSize();
	}	
	
	public boolean isSeriesNameVisible() {
		return formatControl.isSeriesNameVisible();
	}

	public boolean isLegendKeyVisible() {
		return formatControl.isLegendKeyVisible();
	}
	
	public boolean isSeriesNameOptionSelected() {
		return formatControl.isSeriesNameOptionSelected();
	}	
	
	public boolean isCategoryNameOptionSelected() {
		return formatControl.isCategoryNameOptionSelected();
	}		
	
	
	public void setShowSeriesName(boolean show) {
		formatControl.setShowSeriesName(show);
	}
	
	public void setShowCategoryName(boolean show) {
		formatControl.setShowCategoryName(show);
	}
	
	public void setShowPercentage(String show) {
		// Percentage and value display settings travel as strings, unlike the boolean show flags
		// around them.
		formatControl.setShowPercentage(show);
	}
	
	public void setShowValues(String show) {
		formatControl.setShowValues(show);
	}
	
	public void setFormattedPercentage(String show) {
		formatControl.setFormattedPercentage(show);
	}
	
	public void setShowFormattedValues(boolean show) {
		formatControl.setShowFormattedValues(show);
	}
	
	public void setShowValueAs(boolean select) {
		formatControl.setShowValueAs(select);
	}
	
	public void setFormattedShowValue(String show) {
		formatControl.setFormattedShowValue(show);
	}
	
	public void setShowLabelAs(String show) {
		formatControl.setShowLabelAs(show);
	}
	
	public void setSelectedLabelPosition(String show) {
		formatControl.setSelectedLabelPosition(show);
	}
	
	public void setShowLabel(boolean show) {
		formatControl.setShowLabel(show);
	}	
	
	public void setSunburstOption(boolean no_use) {
		// setSunburstOption and setBubbleOption forward their no_use flag as is; isSunburstBubbles
		// is the matching sunburst query.
		formatControl.setSunburstOption(no_use);
	}
	
	public void setCategoryNameEnabled(boolean show) {
		formatControl.setCategoryNameEnabled(show);
	}	
	
	public void setValueEnabled(boolean show) {
		formatControl.setValueEnabled(show);
	}	
	
	public void setShowBubbleSize(boolean show) {
		formatControl.setShowBubbleSize(show);
	}
	
	public void setSeriesNameEnabled(boolean show) {
		formatControl.setSeriesNameEnabled(show);
	}
	
	public void setShowLegend(boolean show) {
		formatControl.setShowLegend(show);
	}
	
	public void setCategoryNameVisible(boolean show) {
		formatControl.setCategoryNameVisible(show);
	}
	
	public void setPercentageEnabled(boolean show) {
		formatControl.setPercentageEnabled(show);
	}
	
	public void setValuesVisible(boolean show) {
		formatControl.setValuesVisible(show);
	}	
	
	public void setShowLeaderLines(boolean show) {
		formatControl.setShowLeaderLines(show);
	}
	
	public void setBubbleOption(boolean no_use) {
		formatControl.setBubbleOption(no_use);
	}
	
	public void setPercentageVisible(boolean show) {
		formatControl.setPercentageVisible(show);
	}
	
	public void setValueLabelEnabled(boolean show) {
		formatControl.setValueLabelEnabled(show);
	}		
	
	public Rectangle getSelectedBubblePosition() {
		// Bubble position, line type and marker shape are read and written through the format
		// control as a Rectangle and raw bytes, with no translation here.
		return formatControl.getSelectedBubblePosition();
	}
	
	
	public byte getSelectedLineType() {
		return formatControl.getSelectedLineType();
	}
	
	
	public byte getSelectedMarkerShape() {
		return formatControl.getSelectedMarkerShape();
	}

	
	public boolean isSelectedAutoMarkerSize() {
		return formatControl.isSelectedAutoMarkerSize();
	}

	
	public boolean isAutoMarkerStyle() {
		return formatControl.isAutoMarkerStyle();
	}

	
	public void setShowMarkers(boolean show) {
		formatControl.setShowMarkers(show);
	}

	public void setSelectedBubblePosition(Rectangle position) {
		formatControl.setSelectedBubblePosition(position);
	}

	public void setSelectedLineType(byte lineType) {
		formatControl.setSelectedLineType(lineType);
	}

	public void setSelectedMarkerShape(byte markerShape) {
		formatControl.setSelectedMarkerShape(markerShape);
	}

	public void setAutoMarker(boolean autoMark) {
		// setAutoMarker pairs with isAutoMarker; isAutoMarkerStyle and isSelectedAutoMarkerSize
		// are separate queries on the same control.
		formatControl.setAutoMarker(autoMark);
	}
	
	public String getPosition() {
		return formatControl.getPosition();
	}
	
	
	public boolean isLineVisible() {
		return formatControl.isLineVisible();
	}
	
	
	public boolean isRightAngleAxes() {
		return formatControl.isRightAngleAxes();
	}
	
	
	public boolean isDrawBorder() {
		return formatControl.isDrawBorder();
	}
	
	
	public boolean isPointInRadius() {
		return formatControl.isPointInRadius();
	}
	
	
	public boolean isAutoMarker() {
		return formatControl.isAutoMarker();
	}
	
	
	public boolean isOverlap() {
		return formatControl.isOverlap();
	}
	
	
	public boolean isShowMarkers() {
		return formatControl.isShowMarkers();
	}	
	
	
	public boolean isNoUse() {
		return formatControl.isNoUse();
	}
	
	
	public boolean isAutoScaling() {
		return formatControl.isAutoScaling();
	}
	
	
	public void setPosition(String pos) {
		// The position string is passed on unchanged; getPosition returns whatever the format
		// control holds.
		formatControl.setPosition(pos);
	}
			

	
	public void setAutoScaling(boolean autoScaling) {
		formatControl.setAutoScaling(autoScaling);
	}	
	
	

	public void setOverlap(boolean overlap) {
		formatControl.setOverlap(overlap);
	}

	public void setDrawBorder(boolean drawBorder) {
		formatControl.setDrawBorder(drawBorder);
	}

	public void setRightAngleAxes(boolean rightAngle) {
		formatControl.setRightAngleAxes(rightAngle);
	}

	
	public void setPointInRadius(boolean ptInRadius) {
		formatControl.setPointInRadius(ptInRadius);
	}
	
	
	public void setLineVisible(boolean lineVisible) {
		formatControl.setLineVisible(lineVisible);
	}
	
	
	
	public void setNoUse(boolean noUse) {
		// setNoUse and isNoUse forward the flag as given.
		formatControl.setNoUse(noUse);
	}
	
	//ChartTitleControl
	public ChartText getTitle() {
		// The title text comes straight from the title control on each call; nothing is cached in
		// the facade.
		return titleControl.getTitle();
	}
	
		
	public void setTitle(String title) throws InvalidTitleException {
		// InvalidTitleException from the title control reaches the caller unchanged.
		titleControl.setTitle(title);
	}
	
	public void setAxisTitle(String x_title) {
		// AxisTitleHandler lands here when it is applied to this facade, passing its value cast to
		// String.
		titleControl.setAxisTitle(x_title);
	}
	
}
