package com.tf.cvcalc.view.action;

import java.awt.Cursor;

/** The border resize of a header. */
public interface ResizeAction {
    Cursor getCursor();
}
