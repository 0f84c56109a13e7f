/*
 * Pairs a cell range with a flag saying whether it is row-oriented, and renders both as text.
 */
package com.tf.calc.view;

import com.tf.cvcalc.doc.CellRange;

class OrientedRange {
    boolean rowOriented;
    
    CellRange range;
    
    public OrientedRange(CellRange range, boolean rowOriented) {
        this.range = range;
        this.rowOriented = rowOriented;
    }
    
    @Override
    public String toString() {
        return range + "::: isRowOriented - " + rowOriented;
    }
}
