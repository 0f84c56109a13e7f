/*
 * A sheet that can sum column widths at zoom 1 and announce recalculation requests to
 * property-change listeners. requestCalculation builds a CalculationRequest covering this sheet
 * from the first cell to the end of its used area.
 */
package com.tf.calc.doc;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import com.tf.calc.doc.formula.calculation.CalculationRequest;
import com.tf.cvcalc.doc.Area;

/**
 * The sheet the program creates. It tells its listeners when a
 * calculation of the sheet is requested ("calculationRequest").
 */
public class TNTSheet extends CalcSheet {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public TNTSheet(QuattroBook book, String name) { super(book, name); }

    /**
     * Sums the widths of columns first to last inclusive at zoom 1. Returns 0 when last is below
     * first.
     */
    public int getColumnWidth(int first, int last) {
        int width = 0;
        for (int c = first; c <= last; c++) {
            width += getColumnLayout().getWidth(c, 1f);
        }
        return width;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) { support.addPropertyChangeListener(l); }

    public void requestCalculation() {
        Area used = getUsedArea();
        // The old value is null, so PropertyChangeSupport fires every time. The request runs from
        // row 0, column 0 to the used area's end, on this sheet's index in the book.
        support.firePropertyChange("calculationRequest", null, new CalculationRequest(
                book.indexOf(this), 0, 0, used.getRowEnd(), used.getColumnEnd()));
    }
}
