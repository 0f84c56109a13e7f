package com.tf.calc.view;

/**
 * Ends a calculation on the event thread: unblocks editing and repaints.
 */
class CalcFinishNotifier implements Runnable {
    final SheetView view;

    CalcFinishNotifier(FormulaUpdateTask task) { this(task.view); }

    CalcFinishNotifier(SheetView view) { this.view = view; }

    public void run() {
        view.getSheetController().setEditBlocked(false);
        view.getSheetPane().repaint();
    }
}
