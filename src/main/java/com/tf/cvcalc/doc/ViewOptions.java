package com.tf.cvcalc.doc;

/**
 * The view options of a sheet: whether text shrinks to fit its cell.
 */
public class ViewOptions {
    private boolean shrinkToFit;

    public ViewOptions getShrinkToFit() { return this; }

    public void setEnabled(boolean enabled) { shrinkToFit = enabled; }
}
