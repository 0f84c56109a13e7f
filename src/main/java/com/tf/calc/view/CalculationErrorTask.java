package com.tf.calc.view;

/**
 * Shows that a formula uses a function that is not implemented.
 */
class CalculationErrorTask extends CalcErrorNotifier {
    CalculationErrorTask(PropertyChangeTask task) {
        super(task.bookView, "a formula uses a function that is not implemented");
    }
}
