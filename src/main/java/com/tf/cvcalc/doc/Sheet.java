/*
 * Holds a sheet's cells, row records, column layout, selection, protection and view options, plus
 * the scroll position, visible counts and zoom. The geometry methods turn rows and columns into
 * pixel offsets by summing row heights and ColumnLayout widths at the current zoom. Cells are
 * keyed by their row and column packed into one long.
 */
package com.tf.cvcalc.doc;

import java.util.Map;
import java.util.TreeMap;

/**
 * A sheet of a book: its cells, rows, columns, selection and the part of it
 * that the view shows.
 */
public class Sheet {
    /**
     * Limits are zero-based, so a sheet has 65536 rows and 256 columns.
     */
    public static final int MAX_ROW = 65535;
    public static final int MAX_COLUMN = 255;
    /**
     * The height in pixels of every row at zoom 1; rows differ only in being hidden.
     */
    public static final int ROW_HEIGHT = 18;

    protected Workbook book;
    protected String name;
    /**
     * A TreeMap on the packed key, so cells iterate row by row and then by column.
     */
    protected final Map<Long, Cell> cells = new TreeMap<Long, Cell>();
    protected final TreeMap<Integer, RowData> rows = new TreeMap<Integer, RowData>();
    protected ColumnLayout columnLayout = new ColumnLayout();
    protected final Selection selection = new Selection();
    protected final Protection protection = new Protection();
    protected final ViewOptions viewOptions = new ViewOptions();
    protected int leftColumn;
    protected int topRow;
    protected int visibleColumnCount = 10;
    protected int visibleRowCount = 20;
    protected float zoom = 1f;
    protected boolean selected;
    protected boolean moving;

    public Sheet(Workbook book, String name) {
        this.book = book;
        this.name = name;
    }

    public String getName() { return name; }

    /**
     * Shifting the row by 16 bits leaves room for columns up to 65535: row 2, column 3 gives
     * 131075.
     */
    protected static Long key(int row, int column) { return Long.valueOf(((long) row << 16) | column); }

    public Protection getProtection() { return protection; }

    public ViewOptions getViewOptions() { return viewOptions; }

    public Selection getSelection() { return selection; }

    public int getMaxColumn() { return MAX_COLUMN; }

    public int getMaxRow() { return MAX_ROW; }

    public ColumnLayout getColumnLayout() { return columnLayout; }

    public float getZoom() { return zoom; }

    /**
     * Sums the widths of the columns from firstColumn up to but not including column, and gives 0
     * when column is not greater than firstColumn. With default widths at zoom 1, column 3 from
     * column 0 is at 192.
     */
    public int getColumnPosition(int firstColumn, int column) {
        int x = 0;
        for (int c = firstColumn; c < column; c++) {
            x += columnLayout.getWidth(c, zoom);
        }
        return x;
    }

    /**
     * Returns the first column at which the summed widths reach width: width 150 from column 0 at
     * default widths gives column 2, since 64 + 64 + 64 = 192. If width is never reached, the loop
     * stops at MAX_COLUMN and returns it.
     */
    public int getLastVisibleColumn(int firstColumn, int width) {
        int x = 0;
        int c = firstColumn;
        while (c < MAX_COLUMN) {
            x += columnLayout.getWidth(c, zoom);
            if (x >= width) {
                break;
            }
            c++;
        }
        return c;
    }

    public int getRowHeight(int row) {
        RowData data = rows.get(Integer.valueOf(row));
        // The height is truncated for each row, so zoom 1.25 gives 22 pixels; a hidden row gives
        // 0.
        return data != null && data.isHidden() ? 0 : (int) (ROW_HEIGHT * zoom);
    }

    /**
     * Adds up each row's height one by one, so the cost grows with the distance from firstRow.
     */
    public int getRowPosition(int firstRow, int row) {
        int y = 0;
        for (int r = firstRow; r < row; r++) {
            y += getRowHeight(r);
        }
        return y;
    }

    public boolean isMoving() { return moving; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public int getVisibleColumnCount() { return visibleColumnCount; }

    public int getVisibleRowCount() { return visibleRowCount; }

    public void setVisibleCounts(int columns, int rowCount) {
        visibleColumnCount = columns;
        visibleRowCount = rowCount;
    }

    public int getLeftColumn() { return leftColumn; }

    /**
     * Clamped, so scrolling past either edge stops at the first or the last column.
     */
    public void setLeftColumn(int column) { leftColumn = Math.max(0, Math.min(column, MAX_COLUMN)); }

    public int getTopRow() { return topRow; }

    public void setTopRow(int row) { topRow = Math.max(0, Math.min(row, MAX_ROW)); }
}
