/*
 * Collects the references of a formula text as areas, in the order they appear.
 */
package com.tf.calc.view.reference;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.FormulaHandler;

/** The references of a formula text as areas, in order ("A1", "$B$2:C3", "Sheet2!B3"). */
public class ReferenceInfo {
    private final List<Area> references = new ArrayList<Area>();

    /**
     * Each match of the handler's reference pattern is parsed; matches the handler rejects with
     * IllegalArgumentException are skipped, so indexes count only parsed references.
     */
    public ReferenceInfo(String formula, FormulaHandler handler) {
        Matcher m = FormulaHandler.REF.matcher(formula);
        while (m.find()) {
            try {
                references.add(handler.parseRange(m.group()));
            } catch (IllegalArgumentException e) {
                continue;
            }
        }
    }

    public List<Area> getReferences() { return references; }

    public Area getArea(int index) { return references.get(index); }
}
