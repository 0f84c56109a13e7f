package com.tf.calc.doc;

import com.tf.calc.doc.formula.calculation.FormulaCalculator;
import com.tf.cvcalc.doc.CVBook;

/**
 * A calc book: a book with a formula calculator.
 */
public class CalcBook extends CVBook {
    protected FormulaCalculator calculator = new FormulaCalculator(this);

    public FormulaCalculator getFormulaCalculator() { return calculator; }
}
