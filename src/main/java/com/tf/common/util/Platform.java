package com.tf.common.util;

/** Facts about the platform. */
public class Platform {
    public static boolean isMac() { return System.getProperty("os.name", "").startsWith("Mac"); }
}
