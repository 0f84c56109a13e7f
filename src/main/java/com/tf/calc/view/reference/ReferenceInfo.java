package com.tf.calc.view.reference;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.CellRange;

/** The references of a formula text as areas, in order ("A1", "$B$2:C3", "Sheet2!B3"). */
public class ReferenceInfo {
    private static final Pattern REF = Pattern.compile("(?<![\\w.$!])(?:\\w+!)?\\$?([A-Za-z]{1,2})\\$?(\\d{1,5})"
            + "(?::\\$?([A-Za-z]{1,2})\\$?(\\d{1,5}))?(?![\\w(!])");

    private final List<Area> references = new ArrayList<Area>();

    public ReferenceInfo(String formula) {
        Matcher m = REF.matcher(formula);
        while (m.find()) {
            int r0 = Integer.parseInt(m.group(2)) - 1;
            int c0 = column(m.group(1));
            int r1 = m.group(4) == null ? r0 : Integer.parseInt(m.group(4)) - 1;
            int c1 = m.group(3) == null ? c0 : column(m.group(3));
            references.add(new CellRange(Math.min(r0, r1), Math.min(c0, c1), Math.max(r0, r1), Math.max(c0, c1)));
        }
    }

    private static int column(String letters) {
        int col = 0;
        for (char c : letters.toUpperCase().toCharArray()) {
            col = col * 26 + c - 'A' + 1;
        }
        return col - 1;
    }

    public List<Area> getReferences() { return references; }

    public Area getArea(int index) { return references.get(index); }
}
