package com.tf.cvcalc.doc;

/**
 * The column records of a sheet.
 */
public interface ColumnTable {
    ColumnInfo getColumn(int column);
}
