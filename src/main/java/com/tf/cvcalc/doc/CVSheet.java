/*
 * Stores cell content in the inherited cells map under a packed row and column key, and row
 * records in the rows map. setCellInput parses typed text into a formula, number or string entry,
 * and getValue, getText and getCellInput read it back. A cell holds only indices: strings go into
 * the book's string table and formats into its format manager.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.tf.cvcalc.base.format.CellFormat;

/**
 * A sheet with cell content: entering, reading and showing cell values.
 */
public class CVSheet extends Sheet {
    /**
     * Matches unsigned decimals such as 12, 12., .5 and 1.5e-3; setCellInput adds the optional
     * sign.
     */
    public static final String NUMBER = "(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?";

    public CVSheet(Workbook book, String name) { super(book, name); }

    public CVBook getBook() { return (CVBook) book; }

    public Cell getCell(int row, int column) { return cells.get(key(row, column)); }

    /**
     * A new cell is also recorded in its row's data, creating the row record if needed.
     */
    public Cell createCell(int row, int column) {
        Cell cell = getCell(row, column);
        if (cell == null) {
            cell = new Cell();
            cells.put(key(row, column), cell);
            getOrCreateRow(row).include(column);
        }
        return cell;
    }

    public RowData getOrCreateRow(int row) {
        RowData data = rows.get(Integer.valueOf(row));
        if (data == null) {
            data = new RowData();
            rows.put(Integer.valueOf(row), data);
        }
        return data;
    }

    public void setCellInput(int row, int column, String input) {
        // Null or empty input clears the cell rather than storing an empty string.
        if (input == null || input.length() == 0) {
            clearCell(row, column);
            return;
        }
        Cell cell = createCell(row, column);
        // A lone = is not a formula; it falls through and is stored as a string. A formula cell
        // takes #N/A as its value.
        if (input.startsWith("=") && input.length() > 1) {
            cell.setFormula(input.substring(1));
            cell.setError("#N/A");
            return;
        }
        // Dropping the formula turns a former formula cell into a plain entry.
        cell.setFormula(null);
        // Matching and parsing use the trimmed text but strings keep their spaces, so " 42 "
        // becomes 42.0 while "1,000" is stored as a string.
        if (input.trim().matches("[-+]?" + NUMBER)) {
            cell.setNumber(Double.parseDouble(input.trim()));
        } else {
            cell.setString(getBook().addString(input));
        }
    }

    /**
     * Formula cells come back with their = prefix, other cells as their shown text.
     */
    public String getCellInput(int row, int column) {
        Cell cell = getCell(row, column);
        if (cell != null && cell.isFormula()) {
            return "=" + cell.getFormula();
        }
        return getText(row, column);
    }

    public void clearCell(int row, int column) {
        Cell cell = getCell(row, column);
        if (cell != null) {
            short format = cell.getFormatIndex();
            cells.remove(key(row, column));
            // A formatted cell is removed and recreated empty with its format, so clearing keeps
            // the formatting; format 0 leaves no cell behind.
            if (format != 0) {
                createCell(row, column).setFormatIndex(format);
            }
        }
    }

    public void clearRange(Area range) {
        // Coordinates are collected first because clearCell removes and puts map entries, which
        // would break the iteration over cells.
        List<int[]> found = getCells(range);
        for (int i = 0; i < found.size(); i++) {
            clearCell(found.get(i)[0], found.get(i)[1]);
        }
    }

    public List<int[]> getCells(Area range) {
        List<int[]> found = new ArrayList<int[]>();
        Iterator<Map.Entry<Long, Cell>> it = cells.entrySet().iterator();
        while (it.hasNext()) {
            long k = it.next().getKey().longValue();
            // Keys are decoded with the row above bit 16 and the column in the low 16 bits.
            int row = (int) (k >> 16);
            int column = (int) (k & 0xffff);
            if (range.contains(row, column)) {
                found.add(new int[] {row, column});
            }
        }
        return found;
    }

    /** Returns the area from A1 to the last used row and column; its ends are -1 on an empty sheet. */
    public Area getUsedArea() {
        Area used = new Area(0, 0, -1, -1);
        // Every stored cell counts, including format-only cells left by clearCell.
        List<int[]> all = getCells(new CellRange(0, 0, MAX_ROW, MAX_COLUMN));
        for (int i = 0; i < all.size(); i++) {
            used.set(0, 0, Math.max(used.getColumnEnd(), all.get(i)[1]), Math.max(used.getRowEnd(), all.get(i)[0]));
        }
        return used;
    }

    public Object getValue(int row, int column) {
        Cell cell = getCell(row, column);
        if (cell == null) {
            return null;
        }
        // A blank, format-only cell yields null.
        switch (cell.getType()) {
            case Cell.NUMBER:
                return Double.valueOf(cell.getNumber());
            case Cell.STRING:
                return getBook().getString(cell.getStringIndex());
            case Cell.ERROR:
                return cell.getError();
            default:
                return null;
        }
    }

    public String getText(int row, int column) {
        Object value = getValue(row, column);
        if (value instanceof Double) {
            double d = ((Double) value).doubleValue();
            // Whole values below 1e15 in magnitude print without a fraction: 3.0 gives "3", 2.5
            // gives "2.5", 1e15 gives "1.0E15".
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return String.valueOf(d);
        }
        return value == null ? "" : value.toString();
    }

    /**
     * A range holding only format-only cells is not empty, since any stored cell counts.
     */
    public boolean isEmpty(CellRange range) { return getCells(range).isEmpty(); }

    public boolean isRowHidden(int row) {
        // Rows without a record are visible.
        RowData data = rows.get(Integer.valueOf(row));
        return data != null && data.isHidden();
    }

    public boolean isColumnHidden(int column) {
        ColumnInfo info = columnLayout.getColumnInfo(column);
        return info != null && info.isHidden();
    }

    public CellFormat getCellStyle(int row, int column) {
        Cell cell = getCell(row, column);
        // A missing cell reads as format 0, the book's default format.
        return getBook().getFormatManager().getFormat(cell == null ? 0 : cell.getFormatIndex());
    }

    public short getCellType(int row, int column) {
        Cell cell = getCell(row, column);
        return cell == null ? Cell.BLANK : cell.getType();
    }

    public boolean isTextCell(int row, int column) { return getCellType(row, column) == Cell.STRING; }

    public boolean isNumberCell(int row, int column) { return getCellType(row, column) == Cell.NUMBER; }
}
