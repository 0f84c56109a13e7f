package com.tf.cvcalc.doc;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads and writes the range texts of a book, such as "Sheet2!$A$1:$B$3,Sheet2!C1". */
public class FormulaHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern CELL = Pattern.compile("\\$?([A-Za-z]{1,2})\\$?(\\d{1,5})");

    private final CVBook book;

    public FormulaHandler(CVBook book) { this.book = book; }

    public FormulaHandler getEncoder() { return this; }

    public CellRangeList parseRange(byte[] formula) {
        return formula == null ? null : parseRange(new String(formula, UTF8));
    }

    public CellRangeList parseRange(String text) {
        CellRangeList list = null;
        Sheet sheet = book.getSheet(book.activeIndex);
        for (String p : text.trim().replaceFirst("^=", "").split(",", -1)) {
            int bang = p.lastIndexOf('!');
            String[] ends = p.substring(bang + 1).split(":", -1);
            int[] a = parseCell(ends[0]);
            int[] b = parseCell(ends[ends.length - 1]);
            Sheet s = bang < 0 ? sheet : book.getSheet(p.substring(0, bang).trim());
            if (s == null || list != null && s != sheet || ends.length > 2) {
                throw new IllegalArgumentException(text);
            }
            sheet = s;
            CellRange range = new CellRange(SheetRef.of(s), Math.min(a[0], b[0]), Math.min(a[1], b[1]),
                    Math.max(a[0], b[0]), Math.max(a[1], b[1]));
            if (list == null) {
                list = new CellRangeList(SheetRef.of(s), range);
            } else {
                list.add(range);
            }
        }
        return list;
    }

    public byte[] encode(CellRangeList ranges) {
        RangeList copy = (RangeList) ranges.clone();
        copy.sheetRef = copy.sheetRef != null ? copy.sheetRef : SheetRef.of(book.getSheet(book.activeIndex));
        return copy.toString().replaceAll("([!:])([A-Z]+)", "$1\\$$2\\$").getBytes(UTF8);
    }

    private static int[] parseCell(String s) {
        Matcher m = CELL.matcher(s.trim());
        boolean ok = m.matches();
        int col = -1;
        for (char c : (ok ? m.group(1).toUpperCase() : "").toCharArray()) {
            col = (col + 1) * 26 + c - 'A';
        }
        int row = ok ? Integer.parseInt(m.group(2)) - 1 : -1;
        if (row < 0 || row > Sheet.MAX_ROW || col < 0 || col > Sheet.MAX_COLUMN) {
            throw new IllegalArgumentException(s);
        }
        return new int[] {row, col};
    }
}
