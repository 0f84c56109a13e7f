/*
 * Paints the column letters of the active sheet from its left column, shading selected columns,
 * and holds the drag state its SheetMouseHandler reads and writes. It listens to process-wide
 * sheet notifications and repaints or refreshes the view on size changes from its own book. Drag
 * state is a mode number; when it falls back to 0 the mode that ended is kept until endDrag
 * collects it.
 */
package com.tf.calc.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.undo.UndoableEditSupport;

import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetActionNotifier;

/** The column header of the sheet view; its SheetMouseHandler selects and resizes columns. */
public class ColumnHeader extends JComponent {
    private static final long serialVersionUID = 1L;

    private final SheetView view;
    final HeaderCursor headerCursor;
    private final SelectionState selection = new SelectionState();
    final AutoFitter fitter = new AutoFitter(this);
    private final UndoContext undoContext;
    private int endedState;
    private boolean dragging;

    public ColumnHeader(SheetView view) {
        this.view = view;
        headerCursor = new HeaderCursor(view);
        undoContext = new UndoContext(view);
        SheetMouseHandler handler = new SheetMouseHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
        // The notifier is shared by all books, so sizeChanged filters on the event's book.
        SheetActionNotifier.getInstance().addListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                sizeChanged(e);
            }
        });
    }

    private void sizeChanged(PropertyChangeEvent e) {
        // Sources that are not CVSheets pass the book check; an old value of FALSE asks only for a
        // repaint, any other value for a full refresh.
        Object src = e.getSource();
        if (!"sizeChanged".equals(e.getPropertyName())
                || src instanceof CVSheet && ((CVSheet) src).getBook() != view.getBook()) {
            return;
        } else if (Boolean.FALSE.equals(e.getOldValue())) {
            view.repaint();
        } else {
            view.refresh();
        }
    }

    int firstColumn() { return view.getSheet().getLeftColumn(); }

    public int columnUnder(int x) { return view.getSheet().getLastVisibleColumn(firstColumn(), x); }

    /**
     * Remembers the mode that was active when a drag goes back to 0; setting 0 again keeps it,
     * since mode is then already 0.
     */
    void setDragState(int state) {
        if (state == 0 && selection.mode != 0) {
            endedState = selection.mode;
        }
        selection.mode = state;
    }

    public int getDragState() { return selection.mode; }

    /**
     * Hands the ended mode out once and resets it; mode 1 counts only if the dragged selection
     * changed, so an unchanged mode 1 drag reports 0 while mode 2 is reported as is.
     */
    public int endDrag() {
        int state = endedState == 1 && !selection.modified ? 0 : endedState;
        endedState = 0;
        selection.modified = false;
        return state;
    }

    public void setAnchorColumn(int column) {
        // The saved range covers the whole column, row 0 to the sheet's last row.
        selection.savedRange.set(column, 0, column, view.getSheet().getMaxRow());
        selection.commit();
    }

    public void selectionDragged() {
        selection.currentRange.set(view.getSheet().getSelection().getActiveArea());
        selection.modified = selection.hasChanged();
        view.repaint();
    }

    public boolean isDragging() { return dragging; }

    public void setDragging(boolean dragging) { this.dragging = dragging; }

    public Cursor getMoveCursor() { return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR); }

    public void moveGuide(int oldEdge, int newEdge) {
        ((SheetGrid) view.getGrid()).getGuide().move(oldEdge, newEdge);
    }

    public SheetView getBookView() { return view; }

    public Object getGrid() { return view.getGrid(); }

    public UndoableEditSupport getUndoSupport() { return view.getUndoSupport(); }

    public UndoContext getUndoContext() { return undoContext; }

    /**
     * From the first shown column and the top row to the last column fitting the header width and
     * the last visible row.
     */
    public Area getVisibleArea() {
        Sheet sh = view.getSheet();
        return new Area(firstColumn(), sh.getTopRow(), sh.getLastVisibleColumn(firstColumn(), getWidth()),
                sh.getTopRow() + sh.getVisibleRowCount() - 1);
    }

    public void updateView() { view.refresh(); }

    protected void paintComponent(Graphics g) {
        Sheet sh = view.getSheet();
        g.setColor(new Color(238, 238, 238));
        g.fillRect(0, 0, getWidth(), getHeight());
        FontMetrics fm = g.getFontMetrics();
        // Adds column widths from the left column until the header is filled or the last column is
        // passed; a zero-width column is skipped without moving x.
        for (int col = firstColumn(), x = 0; col <= sh.getMaxColumn() && x < getWidth(); col++) {
            int w = sh.getColumnLayout().getWidth(col, sh.getZoom());
            if (w == 0) {
                continue;
            }
            if (sh.getSelection().containsColumn(col)) {
                g.setColor(new Color(200, 212, 232));
                g.fillRect(x, 0, w, getHeight());
            }
            g.setColor(Color.GRAY);
            g.drawLine(x + w - 1, 0, x + w - 1, getHeight());
            String name = CellRange.columnName(col);
            g.setColor(Color.BLACK);
            // Centres the name: with width 64 and text width 8 it starts at x + 28; the baseline
            // sits at half of height plus ascent, less 2.
            g.drawString(name, x + (w - fm.stringWidth(name)) / 2, (getHeight() + fm.getAscent()) / 2 - 2);
            x += w;
        }
    }
}
