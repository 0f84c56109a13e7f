package com.tf.cvcalc.doc;

/**
 * The column records of a sheet.
 */
public interface ColumnTable {
    /** Returns the record of the column, or null if it has none. */
    ColumnInfo getColumn(int column);
}
