package com.tf.calc.view;

import com.tf.calc.doc.exception.CalculationException;

/**
 * Shows a calculation error in the view's status line, on the event thread.
 */
class CalcErrorNotifier implements Runnable {
    final SheetView view;
    final String message;

    CalcErrorNotifier(FormulaUpdateTask task, CalculationException ex) { this(task.view, ex.getMessage()); }

    CalcErrorNotifier(SheetView view, String message) {
        this.view = view;
        this.message = message;
    }

    public void run() { view.showMessage("Calculation error: " + message); }
}
