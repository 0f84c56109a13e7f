package com.tf.cvcalc.base.util;

/**
 * Constants shared by the calc code.
 */
public interface CalcConstants {
}
