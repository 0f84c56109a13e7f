package com.tf.cvcalc.view;

import java.awt.Rectangle;

import javax.swing.JPanel;

import com.tf.drawing.DrawingShape;

/**
 * The pane that shows the cells and shapes of a sheet and holds the editors
 * placed over them.
 */
public abstract class SheetPane extends JPanel {
    private static final long serialVersionUID = 1L;

    public SheetPane() { super(null); }

    public abstract Rectangle getShapeBounds(DrawingShape shape);

    public void refreshShape(DrawingShape shape) {
        Rectangle r = getShapeBounds(shape);
        repaint(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
    }
}
