/*
 * Captures a range's cells at construction, copying each one's value, formula and format and
 * storing its place relative to the range's top-left. paste writes them at a new corner, cut off
 * at the sheet bounds, and rewrites formulas through the book's formula handler. A copy shifts its
 * own references by the offset. A cut clears the source and rewrites every formula in the book
 * that points into the moved block.
 */
package com.tf.cvcalc.view.edit;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.Cell;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.RangeReference;
import com.tf.cvcalc.doc.Sheet;

/** Copied or cut cells; mode 1 cells, 2 whole columns, 3 whole columns cut. */
public class CellClip implements ClipContent {
    private final CVSheet sheet;
    private final CellRange area;
    private final boolean cut;
    private final List<int[]> places;
    private final List<Cell> cells = new ArrayList<Cell>();

    public CellClip(CVSheet sheet, CellRange area, boolean cut) {
        this.sheet = sheet;
        this.area = area;
        this.cut = cut;
        // The loop turns these positions into offsets in place. Each entry of places lines up with
        // the cell at the same index of cells.
        places = sheet.getCells(area);
        for (int[] rc : places) {
            Cell copy = new Cell();
            copy(sheet.getCell(rc[0], rc[1]), copy, true);
            cells.add(copy);
            rc[0] -= area.getFirstRow();
            rc[1] -= area.getFirstCol();
        }
    }

    public int getMode() { return area.isColumnRange(sheet) ? (cut ? 3 : 2) : 1; }

    /** Pastes at row and column of sheet to; a cut adds the places it changed elsewhere to moved. */
    public RangeList paste(CVSheet to, int row, int column, boolean all, List<RangeReference> moved) {
        // Same size as the source, cut off at the last row and column, e.g. 3 rows pasted at
        // MAX_ROW - 1 keep 2.
        CellRange target = new CellRange(row, column, Math.min(Sheet.MAX_ROW, row + area.getRowCount() - 1),
                Math.min(Sheet.MAX_COLUMN, column + area.getColCount() - 1));
        // Offset from source to paste, e.g. an area at (2,1) pasted at (5,4) gives 3 and 3.
        int rows = row - area.getFirstRow();
        int columns = column - area.getFirstCol();
        CVBook book = sheet.getBook();
        RangeList changed = new RangeList();
        if (cut) {
            // The source is cleared before the target is written, so a cut onto an overlapping
            // place still ends holding the clip's cells.
            sheet.clearRange(area);
            if (sheet == to) {
                changed.add(area);
            }
            // A cut can be pasted only once, since the shared clipboard drops it here.
            if (ClipboardManager.shared.getContent() == this) {
                ClipboardManager.shared.setContent(null);
            }
            // Each sheet with a rewritten formula is reported in moved. The source sheet is also
            // reported with its cleared area when the cut goes to another sheet.
            for (int s = 0; s < book.getSheetCount(); s++) {
                CVSheet at = book.getSheet(s);
                RangeList rewritten = new RangeList();
                for (int[] rc : at.getCells(new CellRange(0, 0, Sheet.MAX_ROW, Sheet.MAX_COLUMN))) {
                    if (move(at.getCell(rc[0], rc[1]), at, area, to, rows, columns)) {
                        rewritten.add(new CellRange(rc[0], rc[1], rc[0], rc[1]));
                    }
                }
                if (at == sheet && at != to) {
                    rewritten.add(area);
                }
                if (rewritten.getRangeCount() > 0) {
                    moved.add(new RangeReference(s, rewritten));
                }
            }
            // The clip's own formulas are rewritten after the book's, with the source sheet as
            // their owner.
            for (int i = 0; i < cells.size(); i++) {
                move(cells.get(i), sheet, area, to, rows, columns);
            }
        }
        to.clearRange(target);
        for (int i = 0; i < places.size(); i++) {
            int r = row + places.get(i)[0];
            int c = column + places.get(i)[1];
            // Places past the sheet edge are dropped.
            if (target.contains(r, c)) {
                Cell cell = to.createCell(r, c);
                copy(cells.get(i), cell, all);
                // A copy shifts the pasted formula by the offset with no block. A cut's formulas
                // were already rewritten above.
                if (!cut) {
                    move(cell, to, null, to, rows, columns);
                }
            }
        }
        changed.add(target);
        return changed;
    }

    /** Moves the references of a formula of sheet own as FormulaHandler.moveReferences; tells if any moved. */
    private boolean move(Cell cell, CVSheet own, Area block, CVSheet to, int rows, int columns) {
        String formula = cell.getFormula();
        if (formula != null) {
            cell.setFormula(sheet.getBook().getFormulaHandler().moveReferences(formula, own, block, sheet, to, rows,
                    columns));
        }
        // Reports a move only when a formula existed and its rewritten text differs.
        return formula != null && !formula.equals(cell.getFormula());
    }

    /**
     * Copies the value by type: a number, a string index or an error. Other types copy no value.
     * all also copies the formula and format index.
     */
    private static void copy(Cell from, Cell to, boolean all) {
        if (from.getType() == Cell.NUMBER) {
            to.setNumber(from.getNumber());
        } else if (from.getType() == Cell.STRING) {
            to.setString(from.getStringIndex());
        } else if (from.getType() == Cell.ERROR) {
            to.setError(from.getError());
        }
        if (all) {
            to.setFormula(from.getFormula());
            to.setFormatIndex(from.getFormatIndex());
        }
    }
}
