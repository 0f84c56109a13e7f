/*
 * A JLabel that paints through GraphicsWrapper.wrap and replaces any font set on it with one
 * rebuilt by FontHelper.createFont from the given family, style and size.
 */
package com.tf.calc.view.format.dlg;

import com.tf.common.awt.GraphicsWrapper;
import com.tf.common.font.FontHelper;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class CurrencySymbolRenderableLabel extends JLabel{
    @Override protected void paintComponent(final Graphics g) {
        super.paintComponent(GraphicsWrapper.wrap(g));
    }

	public void setFont(Font f){ 
		super.setFont(FontHelper.createFont(f.getFamily(), f.getStyle(), f.getSize2D()));
	}
       
}
