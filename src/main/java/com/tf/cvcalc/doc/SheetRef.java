package com.tf.cvcalc.doc;

/**
 * A reference to a sheet of a book, used by ranges that name their sheet.
 */
public class SheetRef {
    private final Sheet sheet;

    private SheetRef(Sheet sheet) { this.sheet = sheet; }

    public static SheetRef create(CVSheet sheet) { return new SheetRef(sheet); }

    public static SheetRef of(Sheet sheet) { return new SheetRef(sheet); }

    public Sheet getSheet() { return sheet; }

    public String getName() { return sheet.getName(); }

    public boolean equals(Object o) { return o instanceof SheetRef && ((SheetRef) o).sheet == sheet; }

    public int hashCode() { return sheet.hashCode(); }
}
