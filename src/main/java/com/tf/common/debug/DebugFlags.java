package com.tf.common.debug;

/** Debug flags, on with the system property calc.debug=true. */
public class DebugFlags {
    public static boolean enabled = Debug.ENABLED;
}
