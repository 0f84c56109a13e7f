package com.tf.common.manager;

/** Start-up switches, read from system properties. */
public class RuntimeFlags {
    public static boolean isCloseShortcutDisabled() { return Boolean.getBoolean("calc.closeShortcutDisabled"); }
}
