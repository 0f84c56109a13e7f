/*
 * Holds one shared column-header resize action whose cursor is the east-resize arrow.
 */
package com.tf.calc.view.ui;

import java.awt.Cursor;

import com.tf.cvcalc.view.action.ResizeAction;

/** The resize actions of the headers. */
public class ResizeActions {
    public static final ResizeAction COLUMN = new ResizeAction() {
        public Cursor getCursor() {
            return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
        }
    };
}
