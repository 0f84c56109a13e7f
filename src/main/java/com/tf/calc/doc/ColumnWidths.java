package com.tf.calc.doc;

/**
 * The column widths of a sheet at zoom 1, as the range updater reads and
 * widens them.
 */
public interface ColumnWidths {
    short getWidth(int column);

    void setWidths(int first, int last, short width);
}
