/*
 * Switches text antialiasing on for the given graphics and returns the same object; the cast fails
 * unless it is a Graphics2D.
 */
package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Turns on text antialiasing in graphics. */
public class GraphicsWrapper {
    public static Graphics wrap(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }
}
