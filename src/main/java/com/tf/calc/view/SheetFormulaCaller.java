package com.tf.calc.view;

import com.tf.calc.doc.TNTSheet;

/** Collects the cells of a sheet that a requested calculation (F9) recalculated. */
public class SheetFormulaCaller extends RecalcCollector {
    public SheetFormulaCaller(TNTSheet sheet) { super(sheet); }
}
