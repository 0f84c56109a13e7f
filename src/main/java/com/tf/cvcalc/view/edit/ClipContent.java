package com.tf.cvcalc.view.edit;

/** What was copied or cut. */
public interface ClipContent {
    int getMode();
}
