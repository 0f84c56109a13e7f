/*
 * Parses comma-separated A1-style range texts into CellRangeList objects for the book, encodes
 * such lists back into bytes with absolute references, and rewrites the references inside formula
 * text when cells are copied or moved. parseRange resolves names against the book's active sheet
 * and requires every part to lie on one sheet. moveReferences finds references with REF, re-parses
 * each one through parseRange to learn its sheet, and then shifts its ends. parseCell is the
 * shared converter from a cell text to a zero-based row and column, and it throws
 * IllegalArgumentException outside the sheet limits.
 */
package com.tf.cvcalc.doc;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads and writes the range texts of a book, such as "Sheet2!$A$1:$B$3,Sheet2!C1". */
public class FormulaHandler {
    /** A reference in a formula text. */
    public static final Pattern REF = Pattern.compile("(?<![\\w.$!])(?:\\w+!)?\\$?[A-Za-z]{1,2}\\$?\\d{1,5}"
            + "(?::\\$?[A-Za-z]{1,2}\\$?\\d{1,5})?(?![\\w(!])");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Group 1 captures the column letters and group 2 the row digits; the $ marks are matched but
     * not captured.
     */
    private static final Pattern CELL = Pattern.compile("\\$?([A-Za-z]{1,2})\\$?(\\d{1,5})");

    private final CVBook book;

    public FormulaHandler(CVBook book) { this.book = book; }

    public FormulaHandler getEncoder() { return this; }

    public CellRangeList parseRange(byte[] formula) {
        // The bytes are decoded as UTF-8, and a null array yields null rather than an exception.
        return formula == null ? null : parseRange(new String(formula, UTF8));
    }

    public CellRangeList parseRange(String text) {
        CellRangeList list = null;
        // A part without a sheet name uses this sheet; after the first part, sheet holds the
        // list's sheet.
        Sheet sheet = book.getSheet(book.activeIndex);
        // A leading '=' is dropped, and split with limit -1 keeps empty parts, so a trailing comma
        // gives an empty part that parseCell rejects.
        for (String p : text.trim().replaceFirst("^=", "").split(",", -1)) {
            int bang = p.lastIndexOf('!');
            // A single cell gives one end, which serves as both corners.
            String[] ends = p.substring(bang + 1).split(":", -1);
            int[] a = parseCell(ends[0]);
            int[] b = parseCell(ends[ends.length - 1]);
            Sheet s = bang < 0 ? sheet : book.getSheet(p.substring(0, bang).trim());
            // Rejects an unknown sheet name, a part on a different sheet than the first, and more
            // than one colon, as in A1:B2:C3.
            if (s == null || list != null && s != sheet || ends.length > 2) {
                throw new IllegalArgumentException(text);
            }
            sheet = s;
            // The corners are normalized, so B3:A1 is stored as rows 0 to 2 and columns 0 to 1.
            CellRange range = new CellRange(SheetRef.of(s), Math.min(a[0], b[0]), Math.min(a[1], b[1]),
                    Math.max(a[0], b[0]), Math.max(a[1], b[1]));
            if (list == null) {
                list = new CellRangeList(SheetRef.of(s), range);
            } else {
                list.add(range);
            }
        }
        // The loop runs at least once, so the result is never null: either a range was added or an
        // exception was thrown.
        return list;
    }

    public byte[] encode(CellRangeList ranges) {
        // Works on a clone, so filling in the sheet reference leaves the caller's list untouched.
        RangeList copy = (RangeList) ranges.clone();
        // A list with no sheet reference is taken to lie on the active sheet, so
        // RangeList.toString can prefix parts that carry no sheet of their own.
        copy.sheetRef = copy.sheetRef != null ? copy.sheetRef : SheetRef.of(book.getSheet(book.activeIndex));
        // Puts a $ before and after each run of capitals that follows ! or :, so Sheet2!A1:B3
        // becomes Sheet2!$A$1:$B$3; letters that do not follow ! or : stay unchanged.
        return copy.toString().replaceAll("([!:])([A-Z]+)", "$1\\$$2\\$").getBytes(UTF8);
    }

    /**
     * Moves the references of a formula of sheet own by rows and columns: without a block their relative
     * parts (a copy), else the whole of those of sheet from that lie in the block, onto sheet to. Off the
     * sheet they become #REF!.
     */
    public String moveReferences(String formula, Sheet own, Area block, Sheet from, Sheet to, int rows,
            int columns) {
        // A StringBuffer is used because Matcher.appendReplacement and appendTail take one.
        StringBuffer out = new StringBuffer();
        Matcher m = REF.matcher(formula);
        while (m.find()) {
            String ref = m.group();
            int bang = ref.lastIndexOf('!');
            CellRange r;
            try {
                // An unqualified reference gets own's name, so it resolves against own rather than
                // the active sheet; a reference that fails to parse, such as one with an unknown
                // sheet, is left as it is.
                r = parseRange(bang < 0 ? own.getName() + "!" + ref : ref);
            } catch (IllegalArgumentException e) {
                continue;
            }
            // whole holds only when the reference is on sheet from and both of its corners lie in
            // block.
            boolean whole = block != null && r.getSheetRef().getSheet() == from
                    && block.contains(r.getFirstRow(), r.getFirstCol()) && block.contains(r.getLastRow(), r.getLastCol());
            // With a block, references outside it stay as they are; without a block, every parsed
            // reference is shifted.
            if (block != null && !whole) {
                continue;
            }
            // A moved whole reference gets to's name if it named a sheet or if to differs from
            // own; otherwise its original prefix, possibly empty, is kept.
            String moved = whole && (bang >= 0 || to != own) ? to.getName() + "!" : ref.substring(0, bang + 1);
            boolean off = false;
            String[] ends = ref.substring(bang + 1).split(":");
            for (int i = 0; i < ends.length; i++) {
                int[] rc = parseCell(ends[i]);
                boolean fixedColumn = ends[i].startsWith("$");
                // A leading $ fixes the column and any later $ fixes the row: A$5 fixes only the
                // row, and $A5 only the column.
                boolean fixedRow = ends[i].lastIndexOf('$') > 0;
                // Fixed parts stay put in a copy but move when the whole reference moves; copying
                // B$2 by 3 rows and 1 column gives C$2.
                int row = rc[0] + (fixedRow && !whole ? 0 : rows);
                int col = rc[1] + (fixedColumn && !whole ? 0 : columns);
                // If any end leaves the sheet, the whole reference becomes #REF!, as when A1 is
                // moved by -1 rows.
                off |= row < 0 || row > Sheet.MAX_ROW || col < 0 || col > Sheet.MAX_COLUMN;
                moved += (i > 0 ? ":" : "") + (fixedColumn ? "$" : "") + CellRange.columnName(col)
                        + (fixedRow ? "$" : "") + (row + 1);
            }
            // quoteReplacement keeps the $ signs in references from being read as group
            // references.
            m.appendReplacement(out, Matcher.quoteReplacement(off ? "#REF!" : moved));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * The column letters are read as a bijective base-26 number, where A is 0, Z is 25 and AA is
     * 26; "$B$3" gives row 2, column 1.
     */
    private static int[] parseCell(String s) {
        Matcher m = CELL.matcher(s.trim());
        boolean ok = m.matches();
        int col = -1;
        for (char c : (ok ? m.group(1).toUpperCase() : "").toCharArray()) {
            col = (col + 1) * 26 + c - 'A';
        }
        // Rows are one-based in text and zero-based here. A text that does not match leaves both
        // values at -1, so the range check below throws.
        int row = ok ? Integer.parseInt(m.group(2)) - 1 : -1;
        if (row < 0 || row > Sheet.MAX_ROW || col < 0 || col > Sheet.MAX_COLUMN) {
            throw new IllegalArgumentException(s);
        }
        return new int[] {row, col};
    }
}
