/*
 * Collects finished calculations of one view and, on process, marks each one's cells dirty in the
 * cell painter and flushes once. add and process share the lock, so an add from another thread
 * waits until a drain is complete.
 */
package com.tf.calc.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculations of a view waiting for their cells to be repainted.
 */
public class CalcQueue {
    private final SheetView view;
    private final List<SheetFormulaCaller> callers = new ArrayList<SheetFormulaCaller>();

    public CalcQueue(SheetView view) { this.view = view; }

    public synchronized void add(SheetFormulaCaller caller) { callers.add(caller); }

    /**
     * Marks all pending callers and clears the list before the single flush, so each caller is
     * painted once.
     */
    public synchronized void process() {
        for (int i = 0; i < callers.size(); i++) {
            view.getCellPainter().addDirtyCells(callers.get(i));
        }
        callers.clear();
        view.getCellPainter().flush();
    }
}
