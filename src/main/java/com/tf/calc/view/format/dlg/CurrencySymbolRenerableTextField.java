/*
 * A JTextField that paints through GraphicsWrapper.wrap and measures fonts with
 * FontHelper.getFontMetrics. On setFont it keeps the family and size but forces the style to
 * PLAIN, so bold or italic requests are dropped.
 */
package com.tf.calc.view.format.dlg;

import com.tf.common.awt.GraphicsWrapper;
import com.tf.common.font.FontHelper;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JTextField;

public class CurrencySymbolRenerableTextField extends JTextField{
    @Override protected void paintComponent(final Graphics g) {
        super.paintComponent(GraphicsWrapper.wrap(g));
    }
	
	public FontMetrics getFontMetrics(Font f){
		return FontHelper.getFontMetrics(f);
	}
	
	public void setFont(Font f){ 
		super.setFont(FontHelper.createFont(f.getFamily(), Font.PLAIN, f.getSize2D()));
	    
	}
       
}
