package com.tf.calc.view;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Plain state holder for drawing one element: line style and width, color, bounds and three flags.
 * No value is checked.
 */
public class DrawingStyle {
    /**
     * Null until setGraphics is called.
     */
    private Graphics2D g2;

    private short lineStyle;

    private short lineWidth;

    private Color color;
    
    private double x;

    private double y;
    
    private double width;

    private double height;
    
    /**
     * visible comes from the constructor. selected and enabled start as false.
     */
    private boolean visible = false;
    
    private boolean selected = false;
    
    private boolean enabled = false;
    
    
    /**
     * Creates a new DrawingStyle object
     * @param visible
     */
    public DrawingStyle(boolean visible) {
        super();
        this.visible = visible;
    }
    
    /**
     * Sets the line style, line width, color and bounds.
     */
    public void update(short lineS, short lineW, Color c,
        double x, double y, double width, double height) {
    	this.lineStyle = lineS;
        this.lineWidth = lineW;
        this.color = c;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;        
    }

	/**
	 * Returns the g2.
	 * @return Graphics2D
	 */
	public Graphics2D getGraphics() {
		return g2;
	}

    /**
     * Sets the g2.
     * @param graphics2D The g2 to set
     */
    public void setGraphics(Graphics2D graphics2D) {
        g2 = graphics2D;
    }

	/**
     * Returns the color.
     * @return Color
     */
    public Color getColor() {
    	return color;
    }
    
	/**
	 * Sets the color.
	 * @param c The color to set
	 */
	public void setColor(Color c) {
		color = c;
	}
	
	
	/**
	 * Returns the lineStyle.
	 * @return short
	 */
	public short getLineStyle() {
		return lineStyle;
	}

	/**
	 * Sets the lineStyle.
	 * @param lineS The lineStyle to set
	 */
	public void setLineStyle(short lineS) {
		lineStyle = lineS;
	}

	/**
	 * Returns the lineWidth.
	 * @return short
	 */
	public short getLineWidth() {
		return lineWidth;
	}

	/**
	 * Sets the lineWidth.
	 * @param lineW The lineWidth to set
	 */
	public void setLineWidth(short lineW) {
		lineWidth = lineW;
	}

	/**
	 * Returns the x.
	 * @return double
	 */
	public double getX() {
		return x;
	}

	/**
	 * Sets the x.
	 * @param x The x to set
	 */
	public void setX(double x) {
		this.x = x;
	}

	/**
	 * Returns the width.
	 * @return double
	 */
	public double getWidth() {
		return width;
	}

	/**
	 * Sets the width.
	 * @param width The width to set
	 */
	public void setWidth(double width) {
		this.width = width;
	}

	/**
	 * Returns the y.
	 * @return double
	 */
	public double getY() {
		return y;
	}

	/**
	 * Sets the y.
	 * @param y The y to set
	 */
	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Returns the height.
	 * @return double
	 */
	public double getHeight() {
		return height;
	}

	/**
	 * Sets the height.
	 * @param height The height to set
	 */
	public void setHeight(double height) {
		this.height = height;
	}

	/**
	 * Sets the visible.
	 * @param visible The visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * Returns the visible.
	 * @return boolean
	 */
	public boolean isVisible() {
		return this.visible; 
	}
    
	/**
	 * Returns the selected.
	 * @return boolean
	 */
	public boolean isSelected() {
		return this.selected; 
	}
	
    /**
     * Sets the selected.
     * @param selected The selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	/**
	 * Returns the enabled.
	 * @return boolean
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the enabled.
	 * @param enabled The enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns the focused state, which shares the selected flag.
	 * @return boolean
	 */
	public boolean isFocused() {
		// Focused and selected are the same field, so setting either one changes both.
		return selected;
	}
	
	/**
	 * Sets the focused state, which shares the selected flag.
	 * @param focused The focused to set
	 */
	public void setFocused(boolean focused) {
		// Also changes what isSelected returns.
		this.selected = focused;
	}    
}
