/*
 * Draws the column-resize guide on the cell pane while a header border is dragged: a dashed
 * vertical line at the border and a label with the width at zoom 1. Call show first, then move or
 * update during the drag, then hide. The offset set by show turns header x positions into pane x
 * positions for all later calls.
 */
package com.tf.calc.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.SwingUtilities;

/** The column-resize guide over the cell pane: a dashed line at the dragged border and a width label. */
public class Guide {
    private static final short DASHED = 1;

    private final SheetView view;
    private final DrawingStyle style = new DrawingStyle(false);
    /**
     * Header-to-pane x shift, set by show and used by move.
     */
    private int offset;

    Guide(SheetView view) { this.view = view; }

    public void show(Point p, Component header, Cursor cursor, int anchorX, int borderX) {
        Component pane = view.getSheetPane();
        // Converts the header point into pane coordinates and keeps only the x difference.
        offset = SwingUtilities.convertPoint(header, p, pane).x - p.x;
        // The x is the border in pane coordinates, and the width starts as the distance from the
        // column's anchor to the border. The line runs the full pane height.
        style.update(DASHED, (short) 1, Color.BLUE, borderX + offset, 0, borderX - anchorX, pane.getHeight());
        style.setVisible(true);
        header.setCursor(cursor);
        repaintAt(borderX + offset);
    }

    public void move(int oldX, int newX) {
        style.setX(newX + offset);
        // Both positions are repainted so the old line is erased and the new one drawn.
        repaintAt(oldX + offset);
        repaintAt(newX + offset);
    }

    public void update(short width) {
        style.setWidth(width);
        repaintAt((int) style.getX());
    }

    public void hide() {
        style.setVisible(false);
        repaintAt((int) style.getX());
    }

    public boolean isVisible() { return style.isVisible(); }

    public void paint(Graphics2D g) {
        if (style.isVisible()) {
            int x = (int) style.getX();
            g.setColor(style.getColor());
            g.setStroke(new BasicStroke(style.getLineWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
                    style.getLineStyle() == DASHED ? new float[] {3f, 3f} : null, 0f));
            g.drawLine(x, (int) style.getY(), x, (int) (style.getY() + style.getHeight()));
            // The stroke is reset so the label is not drawn dashed.
            g.setStroke(new BasicStroke());
            // Shows the width at zoom 1: a width of 120 at zoom 1.5 shows 80.
            g.drawString("Width: " + (int) (style.getWidth() / view.getSheet().getZoom()), x + 6, 14);
        }
    }

    /**
     * Repaints a strip from 2 pixels left of x, 96 pixels wide, covering the line and its label.
     */
    private void repaintAt(int x) { view.getSheetPane().repaint(x - 2, 0, 96, view.getSheetPane().getHeight()); }
}
