package com.tf.calc.view;

/**
 * Ends a calculation the sheet requested.
 */
class CalculationFinishTask extends CalcFinishNotifier {
    CalculationFinishTask(PropertyChangeTask task) { super(task.bookView); }
}
