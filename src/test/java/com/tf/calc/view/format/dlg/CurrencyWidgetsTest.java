/*
 * Sets every installed font family on a currency label and a currency text field. Each widget
 * keeps the family only when it can draw all the currency symbols in the test string, and
 * otherwise uses Dialog. The label keeps the italic style, while the field ends plain even after a
 * bold font is set. Painting must switch text antialiasing on.
 */
package com.tf.calc.view.format.dlg;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Currency widgets: the family when it has the symbols, else Dialog; antialiased text. */
public class CurrencyWidgetsTest {
    @Test
    public void widgetsUseHelperFontAndAntialiasing() {
        CurrencySymbolRenderableLabel label = new CurrencySymbolRenderableLabel();
        CurrencySymbolRenerableTextField field = new CurrencySymbolRenerableTextField();
        String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (int i = 0; i < families.length; i++) {
            // canDisplayUpTo returns -1 only when every character in the string can be displayed.
            boolean can = new Font(families[i], Font.PLAIN, 12).canDisplayUpTo("$\u20ac\u00a3\u00a5\u20a9") == -1;
            label.setFont(new Font(families[i], Font.ITALIC, 15));
            field.setFont(new Font(families[i], Font.BOLD, 15));
            assertEquals(can ? families[i] : "Dialog", label.getFont().getFamily());
            assertEquals(label.getFont().getFamily(), field.getFont().getFamily());
            assertTrue(label.getFont().isItalic() && field.getFont().isPlain());
        }
        // Each widget paints into its own graphics, so the hint found on one cannot come from the
        // other.
        Graphics2D g = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB).createGraphics();
        Graphics2D h = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB).createGraphics();
        label.paintComponent(g);
        field.paintComponent(h);
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, h.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
    }
}
