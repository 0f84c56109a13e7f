package com.tf.cvcalc.doc;

/**
 * Told of the ranges whose content changed, after a paste or a load.
 */
public interface RangeUpdateListener {
    void update(RangeList ranges);
}
