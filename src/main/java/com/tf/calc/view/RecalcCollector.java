package com.tf.calc.view;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.Sheet;

/** Listens to a formula calculator and collects the recalculated cells of one sheet. */
public class RecalcCollector {
    private final CalcSheet sheet;
    private final List<int[]> cells = new ArrayList<int[]>();

    public RecalcCollector(CalcSheet sheet) { this.sheet = sheet; }

    public void cellRecalculated(Sheet cellSheet, int row, int column) {
        if (cellSheet == sheet) {
            cells.add(new int[] {row, column});
        }
    }

    public List<int[]> getCells() { return new ArrayList<int[]>(cells); }
}
