package com.tf.cvcalc.doc.chart.util;

/** The update modes of a chart: auto checks and rebuilds it after each range edit. */
public class ChartModes {
    public static final int AUTO_UPDATE = 0, MANUAL_UPDATE = 1;

    public static boolean isAutoUpdate(int mode) { return mode == AUTO_UPDATE; }
    public static boolean isManualUpdate(int mode) { return mode == MANUAL_UPDATE; }
}
