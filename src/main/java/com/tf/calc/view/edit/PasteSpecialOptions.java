package com.tf.calc.view.edit;

/** What paste special pastes: everything (type 4), else values only. */
public class PasteSpecialOptions {
    public static final int ALL = 4;

    private int type = ALL;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
