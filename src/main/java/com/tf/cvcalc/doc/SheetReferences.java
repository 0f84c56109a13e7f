package com.tf.cvcalc.doc;

/**
 * Finds the index of a sheet in its book.
 */
public class SheetReferences {
    public static int indexOf(Sheet sheet) { return sheet.book.indexOf(sheet); }
}
