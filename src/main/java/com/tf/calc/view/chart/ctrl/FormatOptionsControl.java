/*
 * Keeps a chart's data-label, legend, marker, line and axis options as entries in the chart doc's
 * options map, and also serves as the title control. Getters read a key and fall back to a default
 * when it is absent; boolean keys listed in ON default to true and the rest to false. Each setter
 * writes the map and passes a format command with flags 0 to addSeriesCommand. Title edits pass a
 * title command with flags 3, so by ChartEditCommand's rule only title edits are undoable. Several
 * enabled checks also depend on the first chart type of group 0.
 */
package com.tf.calc.view.chart.ctrl;

import java.awt.Rectangle;

import com.tf.calc.view.*;
import com.tf.calc.view.chart.exception.InvalidTitleException;
import com.tf.cvcalc.doc.ChartText;
import com.tf.cvcalc.doc.chart.*;
import com.tf.cvcalc.doc.chart.util.ChartCommandTypes;

class FormatOptionsControl extends ChartPanelBase implements ChartFormatOptions, ChartTitleControl {
    /**
     * Space-separated keys whose boolean default is true.
     */
    private static final String ON = "labelOn nameOn catOn valueOn pctOn leader catShown valShown pctShown legend"
            + " markers autoMarker line rightAngle border autoScale";

    FormatOptionsControl(ViewContext context) { super(context); }

    /**
     * A stored null counts as absent, so the default applies.
     */
    private Object get(String key, Object dflt) {
        Object value = chart().options.get(key);
        return value == null ? dflt : value;
    }

    private void set(String key, Object value) {
        // put returns the replaced value, which becomes the command's before value, or null when
        // the key was new.
        Object before = chart().options.put(key, value);
        addSeriesCommand(new ChartEditCommand(ChartCommandTypes.FORMAT, key, before, value, (byte) 0));
    }

    private void title(String key, String title) {
        // The old title is read before the put so the command can keep it.
        ChartText before = (ChartText) get(key, null);
        // A null or empty title stores null, which get treats as absent, so the title is removed.
        chart().options.put(key, title == null || title.length() == 0 ? null : new ChartText(title));
        // The before value is the old title's string form, or null; the after value is the raw
        // string.
        addSeriesCommand(new ChartEditCommand(ChartCommandTypes.TITLE, key, before == null ? null : "" + before, title,
                (byte) 3));
    }

    private ChartDoc chart() { return getChartPanel().getChart(); }
    /**
     * Padding with spaces makes the match whole-word: "label" is not found even though "labelOn"
     * is listed, so label defaults to false while labelOn defaults to true.
     */
    private boolean is(String key) { return (Boolean) get(key, (" " + ON + " ").contains(" " + key + " ")); }
    private String str(String key, String dflt) { return (String) get(key, dflt); }
    /**
     * Every type check reads the first chart type of group 0, so that group and type must exist.
     */
    private ChartType type() { return chart().getGroup(0).getChartType(0); }
    private int count(boolean b) { return b ? 1 : 0; }

    /**
     * Counts the label parts that are both shown and enabled. For example, series name plus values
     * on a non-pie chart gives 2, which turns on the separator.
     */
    private int parts() {
        return count(isSeriesNameSelected()) + count(isCategoryNameSelected())
                + count(isShowValues() && isValueEnabled()) + count(isShowPercentage() && isPercentageEnabled())
                + count(isShowBubbleSize() && isBubbleSizeEnabled());
    }

    public ChartText getTitle() { return (ChartText) get("ChartTitle", null); }
    public void setAxisTitle(String s) { title("AxisTitle", s); }

    public void setTitle(String s) throws InvalidTitleException {
        // Titles over 255 characters are rejected before the map changes; null passes and removes
        // the title.
        if (s != null && s.length() > 255) {
            throw new InvalidTitleException();
        }
        title("ChartTitle", s);
    }

    public boolean isShowLabel() { return is("label"); }
    public boolean isShowSeriesName() { return is("name"); }
    public boolean isShowCategoryName() { return is("cat"); }
    /**
     * Values and percentage are stored as strings, so only "true" in any case reads as on; both
     * default to "false".
     */
    public String getShowValues() { return str("val", "false"); }
    public boolean isShowValues() { return Boolean.valueOf(getShowValues()); }
    public String getShowPercentage() { return str("pct", "false"); }
    public boolean isShowPercentage() { return Boolean.valueOf(getShowPercentage()); }
    public boolean isShowBubbleSize() { return is("bubble"); }
    public String getFormattedPercentage() { return str("pctFormat", "0%"); }
    /**
     * The stored format is returned only when formatted is on; otherwise the result is "General".
     */
    public String getFormattedValues() { return is("formatted") ? getFormattedShowValue() : "General"; }
    public String getFormattedShowValue() { return str("valFormat", "General"); }
    public String getSelectedLabelPosition() { return str("labelAt", "Center"); }
    /**
     * labelAs holds one choice string, and both checks are false when it is absent; setShowValueAs
     * writes "value" or "" to the same key.
     */
    public boolean isSeriesNameOptionSelected() { return str("labelAs", "").equals("seriesName"); }
    public boolean isCategoryNameOptionSelected() { return str("labelAs", "").equals("categoryName"); }
    public boolean isLabelEnabled() { return is("labelOn"); }
    public boolean isSeriesNameEnabled() { return is("nameOn"); }
    public boolean isCategoryNameEnabled() { return is("catOn"); }
    public boolean isValueEnabled() { return is("valueOn"); }
    /**
     * Percentage and leader lines need a pie chart plus their stored flag, while bubble size needs
     * only a bubble chart.
     */
    public boolean isPercentageEnabled() { return type().isPie() && is("pctOn"); }
    public boolean isBubbleSizeEnabled() { return type().isBubble(); }
    public boolean isLeaderLinesEnabled() { return type().isPie() && is("leader"); }
    public boolean isSeparatorEnabled() { return parts() > 1; }
    /**
     * The legend key needs labels shown and at least one part counted by parts().
     */
    public boolean isLegendKeyEnabled() { return isShowLabel() && parts() > 0; }
    public boolean isSeriesNameSelected() { return isShowSeriesName() && isSeriesNameEnabled(); }
    public boolean isCategoryNameSelected() { return isShowCategoryName() && isCategoryNameEnabled(); }
    /**
     * Checked differs from selected: it needs category labels in group 0 rather than the catOn
     * option.
     */
    public boolean isCategoryNameChecked() { return isShowCategoryName() && isCategoryNameAvailable(); }
    public boolean isCategoryNameAvailable() { return chart().getGroup(0).getCategoryInfo().getLabels() != null; }
    public boolean isSeriesNameVisible() { return !type().isPie(); }
    public boolean isCategoryNameVisible() { return is("catShown"); }
    public boolean isValuesVisible() { return is("valShown"); }
    public boolean isPercentageVisible() { return is("pctShown"); }
    public boolean isLegendKeyVisible() { return isShowLabel(); }
    public void setShowLabel(boolean b) { set("label", b); }
    public void setShowSeriesName(boolean b) { set("name", b); }
    public void setShowCategoryName(boolean b) { set("cat", b); }
    public void setShowValues(String s) { set("val", s); }
    public void setShowPercentage(String s) { set("pct", s); }
    public void setShowBubbleSize(boolean b) { set("bubble", b); }
    public void setFormattedPercentage(String s) { set("pctFormat", s); }
    public void setShowFormattedValues(boolean b) { set("formatted", b); }
    public void setFormattedShowValue(String s) { set("valFormat", s); }
    public void setShowValueAs(boolean b) { set("labelAs", b ? "value" : ""); }
    public void setShowLabelAs(String s) { set("labelAs", s); }
    public void setSelectedLabelPosition(String s) { set("labelAt", s); }
    public void setValueLabelEnabled(boolean b) { set("labelOn", b); }
    public void setSeriesNameEnabled(boolean b) { set("nameOn", b); }
    public void setCategoryNameEnabled(boolean b) { set("catOn", b); }
    public void setValueEnabled(boolean b) { set("valueOn", b); }
    public void setPercentageEnabled(boolean b) { set("pctOn", b); }
    public void setShowLeaderLines(boolean b) { set("leader", b); }
    public void setCategoryNameVisible(boolean b) { set("catShown", b); }
    public void setValuesVisible(boolean b) { set("valShown", b); }
    public void setPercentageVisible(boolean b) { set("pctShown", b); }
    public boolean isShowLegend() { return is("legend"); }
    public void setShowLegend(boolean b) { set("legend", b); }
    public String getPosition() { return str("legendAt", "Right"); }
    public void setPosition(String s) { set("legendAt", s); }
    public boolean isSunburstBubbles() { return is("sunburst"); }
    /**
     * sunburst is one flag: setSunburstOption stores true and setBubbleOption stores false.
     */
    public void setSunburstOption(boolean b) { set("sunburst", true); }
    public void setBubbleOption(boolean b) { set("sunburst", false); }
    /**
     * There is no default bubble position, so this is null until one is set.
     */
    public Rectangle getSelectedBubblePosition() { return (Rectangle) get("bubbleAt", null); }
    public void setSelectedBubblePosition(Rectangle r) { set("bubbleAt", r); }
    /**
     * Line type and marker shape are stored as Byte and default to 0.
     */
    public byte getSelectedLineType() { return (Byte) get("lineType", (byte) 0); }
    public void setSelectedLineType(byte b) { set("lineType", b); }
    public byte getSelectedMarkerShape() { return (Byte) get("marker", (byte) 0); }
    public void setSelectedMarkerShape(byte b) { set("marker", b); }
    public boolean isShowMarkers() { return is("markers"); }
    public void setShowMarkers(boolean b) { set("markers", b); }
    public boolean isAutoMarker() { return is("autoMarker"); }
    public void setAutoMarker(boolean b) { set("autoMarker", b); }
    public boolean isSelectedAutoMarkerSize() { return isAutoMarker(); }
    /**
     * An automatic marker style also needs a chart type that has markers.
     */
    public boolean isAutoMarkerStyle() { return isAutoMarker() && type().hasMarkers(); }
    public boolean isLineVisible() { return is("line"); }
    public void setLineVisible(boolean b) { set("line", b); }
    public boolean isRightAngleAxes() { return is("rightAngle"); }
    public void setRightAngleAxes(boolean b) { set("rightAngle", b); }
    public boolean isDrawBorder() { return is("border"); }
    public void setDrawBorder(boolean b) { set("border", b); }
    /**
     * inRadius, overlap and noUse are not in ON, so they read false until set, while autoScale
     * below defaults to true.
     */
    public boolean isPointInRadius() { return is("inRadius"); }
    public void setPointInRadius(boolean b) { set("inRadius", b); }
    public boolean isOverlap() { return is("overlap"); }
    public void setOverlap(boolean b) { set("overlap", b); }
    public boolean isNoUse() { return is("noUse"); }
    public void setNoUse(boolean b) { set("noUse", b); }
    public boolean isAutoScaling() { return is("autoScale"); }
    public void setAutoScaling(boolean b) { set("autoScale", b); }
}
