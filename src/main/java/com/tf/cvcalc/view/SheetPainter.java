/*
 * Paints the visible grid of a sheet cell by cell and measures text for column widths, with fonts
 * scaled by a zoom factor. paintCells walks rows and columns from the sheet's top-left cell,
 * drawing each border and the first line of its text, while measuring uses one shared off-screen
 * graphics. Cells and columns queued after recalculation are collected under the object's lock and
 * repainted together by flush, which then empties both queues.
 */
package com.tf.cvcalc.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.tf.calc.view.CalcSheetPane;
import com.tf.calc.view.RecalcCollector;
import com.tf.calc.view.SheetView;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.Sheet;

/**
 * Paints and measures cells, and repaints the cells marked dirty.
 */
public class SheetPainter {
    /**
     * A 1×1 image's graphics gives font metrics without a visible component; it is shared by all
     * painters, so getTextWidth locks on it.
     */
    private static final Graphics MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();

    private final SheetView view;
    private Sheet sheet;
    private float zoom = 1f;
    private final List<int[]> dirtyCells = new ArrayList<int[]>();
    private final List<Integer> dirtyColumns = new ArrayList<Integer>();

    public SheetPainter(SheetView view) { this.view = view; }

    public void setSheet(Sheet sheet) { this.sheet = sheet; }

    public void setZoom(float zoom) { this.zoom = zoom; }

    public Font getFont(CellFormat f) {
        int style = (f.isBold() ? Font.BOLD : 0) | (f.isItalic() ? Font.ITALIC : 0);
        // The size is scaled by zoom and rounded: 10 points at zoom 1.25 gives 12.5, which rounds
        // to 13.
        return new Font(f.getFontName(), style, Math.round(f.getFontSize() * zoom));
    }

    public int getTextWidth(String text, CellFormat f) {
        synchronized (MEASURE) {
            return MEASURE.getFontMetrics(getFont(f)).stringWidth(text);
        }
    }

    /** Returns the width a column needs to show the cell's text, 0 for an empty cell. */
    public int getCellWidth(CVSheet sh, int row, int col) {
        String text = sh.getText(row, col);
        // The 8 pixels are padding on top of the measured width, which uses this painter's zoom
        // field rather than the sheet's.
        return text.length() == 0 ? 0 : getTextWidth(text, sh.getCellStyle(row, col)) + 8;
    }

    public void paintCells(Graphics g, CVSheet sh, int x0, int y0, int width, int height) {
        float z = zoom;
        // The sheet's zoom drives the fonts while painting, and the earlier value is put back at
        // the end.
        zoom = sh.getZoom();
        int y = y0;
        for (int row = sh.getTopRow(); y < y0 + height && row <= Sheet.MAX_ROW; row++) {
            int h = sh.getRowHeight(row);
            int x = x0;
            // A row of height 0 fails h > 0, so none of its cells are drawn and y does not move;
            // zero-width columns are skipped the same way.
            for (int col = sh.getLeftColumn(); h > 0 && x < x0 + width && col <= Sheet.MAX_COLUMN; col++) {
                int w = sh.getColumnLayout().getWidth(col, zoom);
                if (w > 0) {
                    g.setColor(Color.LIGHT_GRAY);
                    g.drawRect(x, y, w, h);
                    paintText(g, sh, row, col, x, y, w, h);
                }
                x += w;
            }
            y += h;
        }
        zoom = z;
    }

    private void paintText(Graphics g, CVSheet sh, int row, int col, int x, int y, int w, int h) {
        // Only the first line is drawn; a text that starts with a line break gives an empty first
        // part, so nothing is drawn.
        String text = sh.getText(row, col).split("\n", -1)[0];
        if (text.length() == 0) {
            return;
        }
        CellFormat f = sh.getCellStyle(row, col);
        // The clip sits one pixel inside the border and moves the origin to the cell's corner, so
        // tx and ty are relative to the cell.
        Graphics cg = g.create(x + 1, y + 1, w - 1, h - 1);
        cg.setFont(getFont(f));
        cg.setColor(Color.BLACK);
        FontMetrics fm = cg.getFontMetrics();
        // Number cells are right-aligned 4 pixels from the right edge; other text starts 3 pixels
        // in.
        int tx = sh.isNumberCell(row, col) ? w - 4 - fm.stringWidth(text) : 3;
        // Centres the baseline: with h 20, ascent 12 and descent 3 it lands at (20 + 12 - 3) / 2 =
        // 14.
        int ty = (h + fm.getAscent() - fm.getDescent()) / 2;
        cg.drawString(text, tx, ty);
        if (f.isUnderline()) {
            cg.drawLine(tx, ty + 1, tx + fm.stringWidth(text), ty + 1);
        }
        cg.dispose();
    }

    public synchronized void addDirtyCells(RecalcCollector collector) { dirtyCells.addAll(collector.getCells()); }

    public synchronized void addDirtyColumn(int column) {
        if (!dirtyColumns.contains(Integer.valueOf(column))) {
            dirtyColumns.add(Integer.valueOf(column));
        }
    }

    public synchronized void flush() {
        CalcSheetPane pane = view.getSheetPane();
        for (int i = 0; i < dirtyCells.size(); i++) {
            int[] rc = dirtyCells.get(i);
            Rectangle r = pane.getCellBounds(rc[0], rc[1]);
            // The extra pixel covers the right and bottom border line, which drawRect draws one
            // pixel past the width and height.
            pane.repaint(r.x, r.y, r.width + 1, r.height + 1);
        }
        for (int i = 0; i < dirtyColumns.size(); i++) {
            Rectangle r = pane.getCellBounds(0, dirtyColumns.get(i).intValue());
            pane.repaint(r.x, 0, r.width + 1, pane.getHeight());
        }
        dirtyCells.clear();
        // Clearing happens under the same lock the add methods take, so anything queued during the
        // repaint loop waits and is not dropped unseen.
        dirtyColumns.clear();
    }
}
