/*
 * A book view that lays out an outline button row, the column header, the cell pane and a status
 * line by hand, and owns the controller, undo support, editors and helpers these parts share. Cell
 * commits and calculation requests from its sheets block editing and hand a task to a new daemon
 * thread; CalcFinishNotifier.run lifts that block and repaints. refresh copies the active sheet's
 * protection into the global InputMode flag, updates the outline buttons and lays everything out
 * again, and save writes the active sheet as CSV.
 */
package com.tf.calc.view;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import com.tf.calc.ctrl.mode.InputMode;
import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.reference.ReferenceEditor;
import com.tf.calc.view.reference.ReferenceInfo;
import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.RangeReference;
import com.tf.cvcalc.doc.RangeUpdateListener;
import com.tf.cvcalc.view.BookContext;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.EditorEventSource;
import com.tf.cvcalc.view.SheetPainter;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.ViewScroller;

/**
 * The view of a calc book: the outline buttons, the column header, the cell
 * pane and a status line. It runs the recalculations that cell changes and
 * calculation requests of its sheets ask for.
 */
public class SheetView extends BookView implements PropertyChangeListener, EditorEventSource {
    private static final long serialVersionUID = 1L;

    /**
     * Pixel sizes of the fixed strips doLayout stacks: row header width, column header height,
     * outline row height and status line height.
     */
    public static final int ROW_HEADER_WIDTH = 40;
    public static final int HEADER_HEIGHT = 20;
    public static final int OUTLINE_HEIGHT = 22;
    private static final int STATUS_HEIGHT = 20;

    private final SheetController controller = new SheetController(this);
    private final SheetPainter painter = new SheetPainter(this);
    /**
     * Edits posted here reach undoManager through the listener the constructor adds first.
     */
    private final UndoableEditSupport undoSupport = new UndoableEditSupport(this);
    private final UndoManager undoManager = new UndoManager();
    private final CalcQueue calcQueue = new CalcQueue(this);
    private final CalcSheetPane pane = new CalcSheetPane(this);
    private final SheetGrid grid = new SheetGrid(this);
    private final ColumnHeader header;
    private final NumberedButtonPanel outline;
    private final EditorHost editorHost;
    private final InCellEditor inCellEditor;
    private final InlineTextEditor inlineEditor;
    private final SelectionScroller scroller;
    private final ReferenceEditor referenceEditor;
    private final MouseDispatcher mouseDispatcher;
    private final RangeUpdateListener rangeUpdater;
    private final JLabel status = new JLabel(" ");
    private ReferenceInfo referenceInfo;
    private Area pendingArea;
    private File file;

    public SheetView(QuattroBook book) {
        super(book);
        undoSupport.addUndoableEditListener(undoManager);
        ViewManager.setCurrentContext(new BookContext(book));
        header = new ColumnHeader(this);
        outline = new NumberedButtonPanel(this, true);
        editorHost = new EditorHost(this);
        inCellEditor = new InCellEditor(this);
        inlineEditor = new InlineTextEditor(this, this);
        scroller = new SelectionScroller(this);
        referenceEditor = new ReferenceEditor(this);
        mouseDispatcher = new MouseDispatcher(this);
        rangeUpdater = new ColumnWidthUpdater(book, painter);
        status.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
        add(outline);
        add(header);
        add(pane);
        add(status);
        // Only sheets present now get this view as listener, so only their calculation requests
        // start work here.
        for (int i = 0; i < book.getSheetCount(); i++) {
            book.getSheet(i).addPropertyChangeListener(this);
        }
        new CalcKeyBindings().install(this);
        setFocusable(true);
        // Lays out with the current size, which may be zero; doLayout clamps heights at zero and
        // counts at one.
        refresh();
    }

    public QuattroBook getBook() { return (QuattroBook) book; }

    public TNTSheet getSheet() { return getBook().getSheet(getBook().getActiveIndex()); }

    /**
     * Ignores an index out of range or equal to the active one. An open in-cell edit is stopped
     * while its sheet is still active, then the switch is refreshed and announced as activeSheet
     * with old and new index.
     */
    public void showSheet(int index) {
        int old = getBook().getActiveIndex();
        if (index < 0 || index >= getBook().getSheetCount() || index == old) {
            return;
        }
        if (inCellEditor.isActive()) {
            inCellEditor.stopEditing(true);
        }
        getBook().setActiveIndex(index);
        refresh();
        firePropertyChange("activeSheet", old, index);
    }

    public SheetController getSheetController() { return controller; }

    public Object getController() { return controller; }

    public SheetPainter getCellPainter() { return painter; }

    public CalcQueue getCalcQueue() { return calcQueue; }

    public UndoableEditSupport getUndoSupport() { return undoSupport; }

    public UndoManager getUndoManager() { return undoManager; }

    public CalcSheetPane getSheetPane() { return pane; }

    public ColumnHeader getColumnHeader() { return header; }

    public InCellEditor getInCellEditor() { return inCellEditor; }

    public InlineTextEditor getInlineEditor() { return inlineEditor; }

    public ViewScroller getScroller() { return scroller; }

    public Object getReferenceEditor() { return referenceEditor; }

    public ReferenceInfo getReferenceInfo() { return referenceInfo; }

    public void setReferenceInfo(ReferenceInfo info) { referenceInfo = info; }

    public Area getPendingArea() { return pendingArea; }

    public void setPendingArea(Area area) { pendingArea = area; }

    public MouseDispatcher getMouseDispatcher() { return mouseDispatcher; }

    public RangeUpdateListener getRangeUpdater() { return rangeUpdater; }

    public boolean isRepaintEnabled() { return true; }

    public boolean isEditing() { return inCellEditor.isActive(); }

    public Object getActiveEditor() { return inCellEditor.isActive() ? inCellEditor : null; }

    /**
     * Only index 1 maps to a pane, the cell pane.
     */
    public Component getPane(int index) { return index == 1 ? pane : null; }

    public Object getGrid() { return grid; }

    public Object getEditorHost() { return editorHost; }

    public void showMessage(String message) { status.setText(message); }

    public String getMessage() { return status.getText(); }

    /**
     * Blocks editing before the task starts; setEditBlocked also sets InputMode locked, which
     * stops MouseDispatcher from extending column selections meanwhile. The task gets a
     * cellsChanged event with the active sheet as source and the changed range as new value.
     */
    public void commitCells(CellRange changed) {
        pane.repaint();
        controller.setEditBlocked(true);
        start(new FormulaUpdateTask(this, new PropertyChangeEvent(getSheet(), "cellsChanged", null, changed)));
    }

    public void cellsPasted(RangeList ranges, List<RangeReference> moved) {
        // Columns are widened and the painter flushed before any recalculation starts; then the
        // whole pasted list is committed and each moved range gets its own task, each on a
        // separate thread with no order among them.
        rangeUpdater.update(ranges);
        painter.flush();
        commitCells(ranges);
        for (int i = 0; i < moved.size(); i++) {
            start(new FormulaUpdateTask(this, new PropertyChangeEvent(getSheet(), "cellsChanged", null, moved.get(i))));
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Only calculationRequest events start work; editing is blocked the same way as in
        // commitCells.
        if ("calculationRequest".equals(e.getPropertyName())) {
            controller.setEditBlocked(true);
            start(new PropertyChangeTask(this, e));
        }
    }

    /**
     * Each task runs on its own new thread named calc, a daemon so an unfinished calculation
     * cannot keep the JVM alive.
     */
    private static void start(Runnable task) {
        Thread t = new Thread(task, "calc");
        t.setDaemon(true);
        t.start();
    }

    public void scrollToActive() {
        scroller.scrollToActive();
        refresh();
    }

    public void refresh() {
        // InputMode is static, so the protection flag MouseDispatcher reads follows whichever view
        // refreshed last.
        InputMode.setProtected(getSheet().getProtection().isEnabled());
        outline.updateButtons();
        doLayout();
        repaint();
        pane.repaint();
        header.repaint();
    }

    /**
     * Stacks the outline row, the column header indented by the row header width, the pane and the
     * status line; for height 400 the pane starts at y 42 and is 338 high.
     */
    public void doLayout() {
        int w = getWidth();
        int h = getHeight();
        outline.setBounds(0, 0, w, OUTLINE_HEIGHT);
        header.setBounds(ROW_HEADER_WIDTH, OUTLINE_HEIGHT, Math.max(0, w - ROW_HEADER_WIDTH), HEADER_HEIGHT);
        int ph = Math.max(0, h - OUTLINE_HEIGHT - HEADER_HEIGHT - STATUS_HEIGHT);
        pane.setBounds(0, OUTLINE_HEIGHT + HEADER_HEIGHT, w, ph);
        status.setBounds(0, h - STATUS_HEIGHT, w, STATUS_HEIGHT);
        TNTSheet sh = getSheet();
        // Counts whole columns that fit the header width: with 64 px columns and 200 px free, x
        // runs 64, 128, 192, 256 and three columns count. Rows are counted the same way against
        // the pane height, both capped by the sheet maximum.
        int cols = 0;
        for (int x = sh.getColumnLayout().getWidth(sh.getLeftColumn(), sh.getZoom());
                x <= w - ROW_HEADER_WIDTH && sh.getLeftColumn() + cols <= TNTSheet.MAX_COLUMN; cols++) {
            x += sh.getColumnLayout().getWidth(sh.getLeftColumn() + cols + 1, sh.getZoom());
        }
        int rows = 0;
        for (int y = sh.getRowHeight(sh.getTopRow()); y <= ph && sh.getTopRow() + rows <= TNTSheet.MAX_ROW; rows++) {
            y += sh.getRowHeight(sh.getTopRow() + rows + 1);
        }
        // At least one column and one row are reported even for a tiny or zero-size view.
        sh.setVisibleCounts(Math.max(1, cols), Math.max(1, rows));
        if (inCellEditor.isActive()) {
            inCellEditor.layoutEditor();
        }
    }

    public File getFile() { return file; }

    public void setFile(File file) { this.file = file; }

    public void save() {
        // The chooser appears only when no file is set yet, and cancelling saves nothing; a chosen
        // file is kept for later saves even when writing it fails.
        if (file == null) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = chooser.getSelectedFile();
        }
        try {
            SheetHolder.writeCsv(getSheet(), file);
            showMessage("Saved " + file.getPath());
        } catch (IOException e) {
            showMessage("Cannot save " + file.getPath() + ": " + e.getMessage());
        }
    }
}
