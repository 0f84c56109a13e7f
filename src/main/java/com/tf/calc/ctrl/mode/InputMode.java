package com.tf.calc.ctrl.mode;

/** The input state the mouse handlers check; the sheet controller keeps it in step. */
public class InputMode {
    private static boolean locked;
    private static boolean protectedSheet;

    public static boolean isLocked() { return locked; }

    public static void setLocked(boolean b) { locked = b; }

    public static boolean isProtected() { return protectedSheet; }

    public static void setProtected(boolean b) { protectedSheet = b; }

    public static boolean isRangeSelecting() { return !locked; }
}
