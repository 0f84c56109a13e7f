package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** Chooses fonts that can display the common currency symbols and measures fonts without a component. */
public class FontHelper {
    private static final Graphics2D GRAPHICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    public static Font createFont(String family, int style, float size) {
        Font font = new Font(family, style, 1);
        if (font.canDisplayUpTo("$\u20ac\u00a3\u00a5\u20a9") != -1) {
            font = new Font(Font.DIALOG, style, 1);
        }
        return font.deriveFont(size);
    }

    public static FontMetrics getFontMetrics(Font font) { return GRAPHICS.getFontMetrics(font); }
}
