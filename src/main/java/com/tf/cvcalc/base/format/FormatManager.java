/*
 * Interns cell formats in a list, so a format's index is its position and equal formats share one
 * index. getIndex adds a copy stamped with its position, and isDateFormat scans a pattern for date
 * or time letters.
 */
package com.tf.cvcalc.base.format;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's table of cell formats. Index 0 is the default format.
 */
public class FormatManager {
    private final List<CellFormat> formats = new ArrayList<CellFormat>();

    /**
     * Interning a new format first puts the default at index 0.
     */
    public FormatManager() { getIndex(new CellFormat()); }

    public CellFormat getFormat(short index) { return formats.get(index); }

    public int getIndex(CellFormat format) {
        int index = formats.indexOf(format);
        if (index < 0) {
            CellFormat copy = format.copy();
            copy.formatIndex = (short) formats.size();
            formats.add(copy);
            index = copy.formatIndex;
        }
        return index;
    }

    public boolean isDateFormat(String pattern) {
        boolean quoted = false;
        // Bracketed sections and backslash escapes are dropped before the scan, so [Red]0 and \d0
        // both give false.
        pattern = pattern.replaceAll("\\[[^]]*]|\\\\.", "");
        for (int i = 0; i < pattern.length(); i++) {
            char c = Character.toLowerCase(pattern.charAt(i));
            // Letters inside double quotes are skipped, so yyyy gives true but a quoted day
            // followed by 0 gives false.
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == 'd' || c == 'm' || c == 'y' || c == 'h' || c == 's')
                    && !pattern.equals("General")) {
                return true;
            }
        }
        return false;
    }
}
