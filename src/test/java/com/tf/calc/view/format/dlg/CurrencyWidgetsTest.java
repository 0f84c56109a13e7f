package com.tf.calc.view.format.dlg;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.junit.Test;

import com.tf.common.font.FontHelper;

/** Job 9, currency widgets: FontHelper's font and antialiased text. */
public class CurrencyWidgetsTest {
    private static final String SYMBOLS = "$\u20ac\u00a3\u00a5\u20a9";

    @Test
    public void widgetsUseHelperFontAndAntialiasing() {
        CurrencySymbolRenderableLabel label = new CurrencySymbolRenderableLabel();
        label.setFont(new Font("No Such Family 42", Font.ITALIC, 15));
        assertTrue(label.getFont().isItalic());
        assertEquals(-1, label.getFont().canDisplayUpTo(SYMBOLS));
        Graphics2D g = new BufferedImage(120, 30, BufferedImage.TYPE_INT_ARGB).createGraphics();
        label.setSize(120, 30);
        label.paintComponent(g);
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
        CurrencySymbolRenerableTextField field = new CurrencySymbolRenerableTextField();
        field.setFont(new Font("Serif", Font.BOLD, 15));
        assertEquals(FontHelper.getFontMetrics(field.getFont()).getHeight(),
                field.getFontMetrics(field.getFont()).getHeight());
    }

    @Test
    public void requestedFamilyIsKeptWhenItHasTheSymbols() {
        String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (int i = 0; i < families.length; i++) {
            Font f = FontHelper.createFont(families[i], Font.BOLD, 13f);
            boolean can = new Font(families[i], Font.PLAIN, 12).canDisplayUpTo(SYMBOLS) == -1;
            assertEquals(can ? families[i] : "Dialog", f.getFamily());
            assertEquals(-1, f.canDisplayUpTo(SYMBOLS));
        }
    }
}
