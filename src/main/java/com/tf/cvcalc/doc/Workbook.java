/*
 * Keeps the sheets in order, together with the index of the active sheet and one FormatManager for
 * the whole book. A sheet can be looked up by index, by identity or by name.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.base.format.FormatManager;

/**
 * A book: its sheets, the active sheet and the table of cell formats.
 */
public class Workbook {
    protected final List<Sheet> sheets = new ArrayList<Sheet>();
    protected int activeIndex;
    protected final FormatManager formatManager = new FormatManager();

    public Sheet getSheet(int index) { return sheets.get(index); }

    public int getSheetCount() { return sheets.size(); }

    public int indexOf(Sheet sheet) { return sheets.indexOf(sheet); }

    public Sheet getSheet(String name) {
        for (int i = 0; i < sheets.size(); i++) {
            // Names are compared without regard to case, and the first match in sheet order wins;
            // null means no sheet has that name.
            if (sheets.get(i).getName().equalsIgnoreCase(name)) {
                return sheets.get(i);
            }
        }
        return null;
    }

    public FormatManager getFormatTable() { return formatManager; }
}
