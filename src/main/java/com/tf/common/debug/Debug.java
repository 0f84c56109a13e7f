package com.tf.common.debug;

/** Debug output switch, on with the system property calc.debug=true. */
public class Debug {
    public static boolean ENABLED = Boolean.getBoolean("calc.debug");
}
