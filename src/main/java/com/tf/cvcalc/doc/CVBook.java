package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.base.format.FormatManager;

/**
 * A book with cell content: its table of strings and its formula handler.
 */
public class CVBook extends Workbook {
    private final List<String> strings = new ArrayList<String>();
    private final FormulaHandler formulaHandler = new FormulaHandler(this);

    public CVSheet getSheet(int index) { return (CVSheet) sheets.get(index); }

    /** Returns the string at the index, or null for a cell that holds no string. */
    public String getString(int index) { return index < 0 || index >= strings.size() ? null : strings.get(index); }

    public int addString(String s) {
        int index = strings.indexOf(s);
        if (index < 0) {
            strings.add(s);
            index = strings.size() - 1;
        }
        return index;
    }

    public FormatManager getFormatManager() { return formatManager; }

    public FormulaHandler getFormulaHandler() { return formulaHandler; }
}
