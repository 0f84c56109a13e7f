/*
 * Builds the program's book with a CalculationManager and a given number of TNTSheets named from
 * Sheet1 upward. Tracks the active sheet through each sheet's selected flag. Group editing is on
 * when more than one sheet is selected.
 */
package com.tf.calc.doc;

import com.tf.calc.doc.formula.calculation.CalculationManager;

/**
 * The book the program creates: sheets named Sheet1, Sheet2..., the active
 * sheet, the selected sheets and the calculation manager.
 */
public class QuattroBook extends CalcBook {
    public QuattroBook(int sheetCount) {
        // Replaces the inherited FormulaCalculator, so the cast in getCalculationManager holds.
        calculator = new CalculationManager(this);
        for (int i = 0; i < sheetCount; i++) {
            sheets.add(new TNTSheet(this, "Sheet" + (i + 1)));
        }
        setActiveIndex(0);
    }

    public CalculationManager getCalculationManager() { return (CalculationManager) calculator; }

    public TNTSheet getSheet(int index) { return (TNTSheet) sheets.get(index); }

    public int getSheetCount() { return sheets.size(); }

    public int getActiveIndex() { return activeIndex; }

    /**
     * Selects only the new active sheet and clears every other selection flag, which also ends any
     * group edit.
     */
    public void setActiveIndex(int index) {
        activeIndex = index;
        for (int i = 0; i < sheets.size(); i++) {
            sheets.get(i).setSelected(i == index);
        }
    }

    /**
     * Counts the selected sheets. Two or more means an edit applies to a group.
     */
    public boolean isGroupEdit() {
        int selected = 0;
        for (int i = 0; i < sheets.size(); i++) {
            if (sheets.get(i).isSelected()) {
                selected++;
            }
        }
        return selected > 1;
    }
}
