/*
 * Represents a calc sheet whose rows live in a key-ordered map and whose column table is a
 * CalcColumnLayout. The used-row queries walk that map from either end and stop at the first row
 * whose used columns overlap the asked column span.
 */
package com.tf.calc.doc;

import java.util.Iterator;
import java.util.Map;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ColumnTable;
import com.tf.cvcalc.doc.RowData;
import com.tf.cvcalc.doc.Workbook;

/**
 * A calc sheet: rows with their used columns and the column table.
 */
public class CalcSheet extends CVSheet {
    public CalcSheet(Workbook book, String name) {
        super(book, name);
        // Installs a CalcColumnLayout so that the cast in getColumnTable holds.
        columnLayout = new CalcColumnLayout();
    }

    public ColumnTable getColumnTable() { return (CalcColumnLayout) columnLayout; }

    /**
     * Walks rows in ascending row order, because rows is a NavigableMap, and returns the first row
     * that overlaps the columns. Returns -1 when no row does.
     */
    public int getFirstUsedRow(int startCol, int endCol) {
        Iterator<Map.Entry<Integer, RowData>> it = rows.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, RowData> e = it.next();
            if (usesColumns(e.getValue(), startCol, endCol)) {
                return e.getKey().intValue();
            }
        }
        return -1;
    }

    public int getLastUsedRow(int startCol, int endCol) {
        // The descending view gives the highest matching row first.
        Iterator<Map.Entry<Integer, RowData>> it = rows.descendingMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, RowData> e = it.next();
            if (usesColumns(e.getValue(), startCol, endCol)) {
                return e.getKey().intValue();
            }
        }
        return -1;
    }

    private static boolean usesColumns(RowData row, int startCol, int endCol) {
        // A negative first column marks a row with no cells. Otherwise the test is span overlap: a
        // row using columns 3 to 7 against the query 5 to 10 matches, since 3 <= 10 and 7 >= 5.
        return row.getFirstColumn() >= 0 && row.getFirstColumn() <= endCol && row.getLastColumn() >= startCol;
    }

    public int getMinRow() { return 0; }

    public RowData getRow(int row) { return rows.get(Integer.valueOf(row)); }

    /**
     * Returns 0 when the sheet has no rows.
     */
    public int getMaxOutlineLevel() {
        int level = 0;
        Iterator<RowData> it = rows.values().iterator();
        while (it.hasNext()) {
            level = Math.max(level, it.next().getOutlineLevel());
        }
        return level;
    }
}
