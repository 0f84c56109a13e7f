/*
 * Runnable that recalculates the formulas affected by the range carried in a property change
 * event. It collects the recalculated cells through a RecalcCollector registered on the book's
 * calculator and hands them to the view's cell painter. A CalculationException queues a
 * CalcErrorNotifier on the Swing event thread. A CalcFinishNotifier is queued in every case.
 */
package com.tf.calc.view;

import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.exception.CalculationException;
import com.tf.calc.doc.formula.calculation.FormulaCalculator;
import com.tf.common.debug.DebugFlags;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeReference;
import com.tf.cvcalc.doc.SheetReferences;

/**
 * Recalculates the formulas depending on a changed range and repaints the
 * collected cells.
 */
class FormulaUpdateTask implements Runnable {

    final SheetView view;
    final PropertyChangeEvent event;

    FormulaUpdateTask(final SheetView view, final PropertyChangeEvent event) {
        this.view = view;
        this.event = event;
    }

    public void run() {

        try {
            final CalcSheet sheet = view.getSheetController().getSheet();
            final RangeReference rangeElement;

            // The new value may be a bare CellRange, which is bound to the current sheet's index,
            // or already a RangeReference; any other type fails the cast and ends in the generic
            // catch.
            if (event.getNewValue() instanceof CellRange) {
                rangeElement = new RangeReference(SheetReferences.indexOf(sheet), (CellRange) event.getNewValue());
            } else {
                rangeElement = (RangeReference) event.getNewValue();
            }
            final RecalcCollector listener = new RecalcCollector(sheet);
            CalcBook book = view.getBook();
            FormulaCalculator formulaCalc = book.getFormulaCalculator();
            formulaCalc.addListener(listener);
            // The collector is removed in finally, so a failed recalculation does not leave it
            // attached to the shared calculator.
            try {
                formulaCalc.recalculate(rangeElement);
            } finally {
                formulaCalc.removeListener(listener);
            }
            view.getCellPainter().addDirtyCells(listener);
            view.getCellPainter().flush();
        } catch (CalculationException ex) {
            if (DebugFlags.enabled) {
                ex.printStackTrace();
            }
            SwingUtilities.invokeLater(new CalcErrorNotifier(this, ex));
        } catch (Exception e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
        } finally {
            // Queued after any error notifier, so on the event thread the finish notice always
            // follows the error notice.
            SwingUtilities.invokeLater(new CalcFinishNotifier(this));
        }
    }
}
