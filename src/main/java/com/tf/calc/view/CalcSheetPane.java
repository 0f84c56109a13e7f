/*
 * Draws the sheet's cells, row numbers, selection, active-cell frame, text shapes and
 * column-resize guide, and turns mouse presses and drags into cell selection. Text shapes are kept
 * per sheet, take priority over cells under the mouse and open inline text editing on
 * double-click. Cell and shape positions come from the sheet's scroll origin (top row, left
 * column) shifted right by the row header. Painting order sets the layering, with the guide drawn
 * last.
 */
package com.tf.calc.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.tf.calc.doc.TNTSheet;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RichText;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.SheetPane;
import com.tf.drawing.DrawingShape;

/**
 * The cell pane of the sheet view: the row numbers, the cells, the
 * selection, the text shapes of the sheet and the column resize guide.
 * A click selects a cell, a drag extends the selection, a double-click
 * edits the cell or the text of the shape under the mouse.
 */
public class CalcSheetPane extends SheetPane {
    private static final long serialVersionUID = 1L;
    /**
     * Translucent blue, alpha 48 of 255, so the cells stay readable under the selection.
     */
    private static final Color SELECTION = new Color(51, 102, 204, 48);

    private final SheetView view;
    /**
     * Shape lists per sheet, created lazily by getShapes.
     */
    private final Map<Sheet, List<DrawingShape>> shapes = new HashMap<Sheet, List<DrawingShape>>();

    public CalcSheetPane(SheetView view) {
        this.view = view;
        setBackground(Color.WHITE);
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                dragged(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public Object getView() { return view; }

    public Sheet getSheetModel() { return view.getSheet(); }

    /**
     * The listener redraws the shape whenever one of its properties changes.
     */
    public void addShape(Sheet sheet, final DrawingShape shape) {
        getShapes(sheet).add(shape);
        shape.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                refreshShape(shape);
            }
        });
        repaint();
    }

    /**
     * Never returns null. A sheet without a list gets an empty one stored for it, and callers
     * change that list in place.
     */
    public List<DrawingShape> getShapes(Sheet sheet) {
        List<DrawingShape> list = shapes.get(sheet);
        if (list == null) {
            list = new ArrayList<DrawingShape>();
            shapes.put(sheet, list);
        }
        return list;
    }

    /**
     * The x offset is measured from the left visible column. A column before it gets the negated
     * distance, so it lands left of the cell area. The result is shifted past the row header, and
     * the width uses the sheet's zoom.
     */
    public Rectangle getCellBounds(int row, int column) {
        Sheet sh = view.getSheet();
        int left = sh.getLeftColumn();
        int x = column >= left ? sh.getColumnPosition(left, column) : -sh.getColumnPosition(column, left);
        int top = sh.getTopRow();
        int y = row >= top ? sh.getRowPosition(top, row) : -sh.getRowPosition(row, top);
        return new Rectangle(SheetView.ROW_HEADER_WIDTH + x, y, sh.getColumnLayout().getWidth(column, sh.getZoom()),
                sh.getRowHeight(row));
    }

    public Rectangle getShapeBounds(DrawingShape shape) {
        Sheet sh = view.getSheet();
        // Copies the bounds so that translating them into pane coordinates does not move the shape
        // itself.
        Rectangle b = new Rectangle(shape.getBounds());
        // Subtracts the scrolled-off width and height in front of the left column and top row.
        b.translate(SheetView.ROW_HEADER_WIDTH - sh.getColumnPosition(0, sh.getLeftColumn()),
                -sh.getRowPosition(0, sh.getTopRow()));
        return b;
    }

    /**
     * Adds up row heights from the top row and returns the first row whose bottom lies below y.
     * With rows 20 high, y = 45 gives bottoms 20, 40, 60, so the top row plus 2. A y at or above 0
     * past the last row gives MAX_ROW.
     */
    public int rowAt(int y) {
        Sheet sh = view.getSheet();
        int pos = 0;
        for (int row = sh.getTopRow(); row <= Sheet.MAX_ROW; row++) {
            pos += sh.getRowHeight(row);
            if (y < pos) {
                return row;
            }
        }
        return Sheet.MAX_ROW;
    }

    public int columnAt(int x) {
        Sheet sh = view.getSheet();
        // Returns -1 over the row header, which callers treat as no cell.
        return x < SheetView.ROW_HEADER_WIDTH ? -1
                : sh.getLastVisibleColumn(sh.getLeftColumn(), x - SheetView.ROW_HEADER_WIDTH + 1);
    }

    private DrawingShape shapeAt(int x, int y) {
        List<DrawingShape> list = getShapes(view.getSheet());
        // Searches from the end of the list because paintComponent paints later shapes on top, so
        // the topmost shape wins.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (getShapeBounds(list.get(i)).contains(x, y)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * The order matters here. Inline shape editing is closed first, and a shape under the mouse
     * takes the click. Only then is a cell selected, after any active cell edit is committed so
     * the value goes to the old cell.
     */
    private void pressed(MouseEvent e) {
        view.requestFocusInWindow();
        InlineTextEditor inline = view.getInlineEditor();
        if (inline.isInline()) {
            inline.setInline(false);
        }
        DrawingShape shape = shapeAt(e.getX(), e.getY());
        if (shape != null) {
            // A single click on a shape does nothing but end the click, so it never changes the
            // cell selection.
            if (e.getClickCount() == 2) {
                editShape(shape);
            }
            return;
        }
        int row = rowAt(e.getY());
        int col = columnAt(e.getX());
        // Nothing happens over the row header or while the controller forbids selection.
        if (col < 0 || !view.getSheetController().isSelectable()) {
            return;
        }
        InCellEditor editor = view.getInCellEditor();
        if (editor.isActive()) {
            editor.stopEditing(true);
        }
        Selection sel = view.getSheet().getSelection();
        if (e.isShiftDown()) {
            sel.extendTo(row, col);
        } else {
            sel.selectCell(row, col);
        }
        repaint();
        view.getColumnHeader().repaint();
        if (e.getClickCount() == 2) {
            // A null text means edit the cell's current input, not start with a typed character.
            editor.startEditing(null);
        }
    }

    private void dragged(MouseEvent e) {
        // Dragging is ignored during cell editing so the selection stays on the edited cell.
        if (view.getSheetController().isSelectable() && !view.getInCellEditor().isActive()
                && columnAt(e.getX()) >= 0) {
            view.getSheet().getSelection().extendTo(rowAt(e.getY()), columnAt(e.getX()));
            repaint();
            view.getColumnHeader().repaint();
        }
    }

    public void editShape(DrawingShape shape) {
        // CaretHandler reads the editing shape from SheetMouseHandler, so the shape is stored
        // before inline editing starts.
        SheetMouseHandler.setEditingShape(view.getSheet(), shape);
        view.getInlineEditor().setInline(true);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        TNTSheet sh = view.getSheet();
        int w = getWidth();
        int h = getHeight();
        // Cells are drawn first, in the area right of the row header, so everything later paints
        // over them.
        view.getCellPainter().paintCells(g, sh, SheetView.ROW_HEADER_WIDTH, 0, w - SheetView.ROW_HEADER_WIDTH, h);
        paintRowNumbers(g, sh, h);
        CellRange[] ranges = sh.getSelection().getRanges();
        for (int i = 0; i < ranges.length; i++) {
            // Each range is tinted from its first cell's top-left corner to its last cell's
            // bottom-right corner.
            Rectangle r = getCellBounds(ranges[i].getFirstRow(), ranges[i].getFirstCol())
                    .union(getCellBounds(ranges[i].getLastRow(), ranges[i].getLastCol()));
            g.setColor(SELECTION);
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        Rectangle a = getCellBounds(sh.getSelection().getActiveRow(), sh.getSelection().getActiveColumn());
        g.setColor(Color.BLACK);
        g.drawRect(a.x, a.y, a.width, a.height);
        // A second rectangle 1 pixel inside gives the active cell a 2-pixel frame.
        g.drawRect(a.x + 1, a.y + 1, a.width - 2, a.height - 2);
        List<DrawingShape> list = getShapes(sh);
        for (int i = 0; i < list.size(); i++) {
            paintShape(g, list.get(i));
        }
        ((SheetGrid) view.getGrid()).getGuide().paint((Graphics2D) g);
    }

    private void paintRowNumbers(Graphics g, TNTSheet sh, int height) {
        int y = 0;
        // Stops at the bottom of the pane or after MAX_ROW.
        for (int row = sh.getTopRow(); y < height && row <= Sheet.MAX_ROW; row++) {
            int rh = sh.getRowHeight(row);
            // Rows of height 0 get no label. They add nothing to y, so the next label sits in the
            // right place.
            if (rh > 0) {
                g.setColor(new Color(236, 236, 236));
                g.fillRect(0, y, SheetView.ROW_HEADER_WIDTH, rh);
                g.setColor(Color.GRAY);
                g.drawRect(0, y, SheetView.ROW_HEADER_WIDTH, rh);
                g.setColor(Color.BLACK);
                // Labels are one-based, so row 0 shows as 1.
                g.drawString(String.valueOf(row + 1), 4, y + rh - 5);
            }
            y += rh;
        }
    }

    private void paintShape(Graphics g, DrawingShape shape) {
        Rectangle r = getShapeBounds(shape);
        g.setColor(Color.WHITE);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(r.x, r.y, r.width, r.height);
        RichText text = (RichText) shape.getTextData();
        String s = text.getText();
        TextRun[] runs = text.getTextRuns();
        // The clipped graphics copy keeps text inside the shape's box and is disposed at the end.
        Graphics cg = g.create(r.x, r.y, r.width, r.height);
        int x = 4;
        int y = 14;
        for (int i = 0; i < runs.length; i++) {
            // Each run covers the text from its start up to the next run's start, or to the end
            // for the last run. Both ends are clamped to the text length.
            int start = Math.min(runs[i].getStart(), s.length());
            int end = i + 1 < runs.length ? Math.min(runs[i + 1].getStart(), s.length()) : s.length();
            cg.setFont(view.getCellPainter().getFont(view.getBook().getFormatTable().getFormat(runs[i].getStyleId())));
            // A limit of -1 keeps trailing empty pieces, so text ending in a newline still moves
            // down a line. Math.max keeps substring from failing when a later run starts earlier.
            String[] lines = s.substring(start, Math.max(start, end)).split("\n", -1);
            for (int j = 0; j < lines.length; j++) {
                // A new line resets x and moves down 14 pixels. Without a newline, x carries on
                // into the next run on the same line.
                if (j > 0) {
                    x = 4;
                    y += 14;
                }
                cg.drawString(lines[j], x, y);
                x += cg.getFontMetrics().stringWidth(lines[j]);
            }
        }
        cg.dispose();
    }
}
