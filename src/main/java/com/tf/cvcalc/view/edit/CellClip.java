package com.tf.cvcalc.view.edit;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.Cell;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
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

    public RangeList paste(CVSheet to, int row, int column, boolean all) {
        CellRange target = new CellRange(row, column, Math.min(Sheet.MAX_ROW, row + area.getRowCount() - 1),
                Math.min(Sheet.MAX_COLUMN, column + area.getColCount() - 1));
        RangeList changed = new RangeList();
        if (cut) {
            sheet.clearRange(area);
            changed.add(area);
            if (ClipboardManager.shared.getContent() == this) {
                ClipboardManager.shared.setContent(null);
            }
        }
        to.clearRange(target);
        for (int i = 0; i < places.size(); i++) {
            int r = row + places.get(i)[0];
            int c = column + places.get(i)[1];
            if (target.contains(r, c)) {
                copy(cells.get(i), to.createCell(r, c), all);
            }
        }
        changed.add(target);
        return changed;
    }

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
