package com.tf.cvcalc.base.util;

import com.tf.cvcalc.doc.Cell;

/**
 * Tests on cell types.
 */
public class TypeUtils {
    public static boolean isNumberType(short type) { return type == Cell.NUMBER; }
}
