package com.tf.cvcalc.view;

/** Where the entry began that Tab continues; Enter after Tabs returns to its column. */
public class TabPosition {
    private static final TabPosition INSTANCE = new TabPosition();

    private int row;
    private int column;

    public static TabPosition getInstance() { return INSTANCE; }

    public int getRow() { return row; }

    public int getColumn() { return column; }

    public void set(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
