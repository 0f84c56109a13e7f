/*
 * Callers register with begin, run recalculate and unregister with end. Between begin and end a
 * caller listens for the calculation's results.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.exception.TNTFunctionNotImplException;
import com.tf.calc.view.RecalcCollector;

/** The calculator of a QuattroBook: a caller begins, recalculates a range and ends. */
public class CalculationManager extends FormulaCalculator {
    public CalculationManager(CalcBook book) { super(book); }

    /**
     * Registers the caller as a listener, so it should come before recalculate and be paired with
     * end.
     */
    public void begin(RecalcCollector caller) { addListener(caller); }

    public void end(RecalcCollector caller) { removeListener(caller); }

    public void recalculate(int sheetIndex, int row, int column, int endRow, int endColumn)
            throws TNTFunctionNotImplException {
        // Wraps the bounds in a request for run. A function unknown to the engine comes back as
        // TNTFunctionNotImplException.
        run(new CalculationRequest(sheetIndex, row, column, endRow, endColumn));
    }
}
