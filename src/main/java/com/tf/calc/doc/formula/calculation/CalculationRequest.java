package com.tf.calc.doc.formula.calculation;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeReference;

/** A request to recalculate a range of cells of the sheet at an index. */
public class CalculationRequest extends RangeReference {
    public CalculationRequest(int sheetIndex, int row, int column, int endRow, int endColumn) {
        super(sheetIndex, new CellRange(row, column, endRow, endColumn));
    }

    public int getRow() { return getRange().getFirstRow(); }

    public int getColumn() { return getRange().getFirstCol(); }

    public int getEndRow() { return getRange().getLastRow(); }

    public int getEndColumn() { return getRange().getLastCol(); }
}
