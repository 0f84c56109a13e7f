package com.tf.cvcalc.doc;

/**
 * The record of one column: its width in pixels at zoom 1, hidden and
 * fixed-width flags.
 */
public class ColumnInfo {
    private short width;
    private boolean hidden;
    private boolean fixedWidth;

    public ColumnInfo(short width) { this.width = width; }

    public short getWidth() { return width; }

    public void setWidth(short width) { this.width = width; }

    public boolean isHidden() { return hidden; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public boolean isFixedWidth() { return fixedWidth; }

    public void setFixedWidth(boolean fixedWidth) { this.fixedWidth = fixedWidth; }
}
