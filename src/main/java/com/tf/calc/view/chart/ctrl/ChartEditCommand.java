package com.tf.calc.view.chart.ctrl;

/** One chart edit: its kind, name, values before and after, and whether it is undoable. */
public class ChartEditCommand {
    public final int type, index;
    public final String name;
    public final Object before, after;
    public final boolean undoable;
    public Object undoValue;

    public ChartEditCommand(int type, String name, Object before, Object after, byte flags) {
        this(type, name, before, after, flags, -1);
    }

    public ChartEditCommand(int type, String name, Object before, Object after, byte flags, int index) {
        this.type = type;
        this.name = name;
        this.before = undoValue = before;
        this.after = after;
        this.undoable = flags != 0;
        this.index = index;
    }
}
