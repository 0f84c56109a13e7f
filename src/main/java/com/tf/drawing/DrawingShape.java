package com.tf.drawing;

import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import com.tf.cvcalc.doc.RichText;

/** A text box on a sheet: bounds in sheet pixels and rich text; a new text fires "textData". */
public class DrawingShape {
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private final Rectangle bounds;
    private RichText textData = new RichText();

    public DrawingShape(Rectangle bounds) { this.bounds = bounds; }

    public Rectangle getBounds() { return bounds; }

    public RichText getTextData() { return textData; }

    public void setTextData(RichText text) {
        RichText old = textData;
        textData = text;
        listeners.firePropertyChange("textData", old, text);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) { listeners.addPropertyChangeListener(l); }
}
