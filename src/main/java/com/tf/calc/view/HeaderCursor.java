package com.tf.calc.view;

import java.awt.Cursor;

import com.tf.calc.view.ui.ResizeActions;

/** The column header's cursor: the resize cursor on a column border, else the default one. */
class HeaderCursor {
    private final SheetView view;
    private byte state;

    HeaderCursor(SheetView view) { this.view = view; }

    Cursor getCurrentCursor() {
        return state > 0 && !isEditing() ? ResizeActions.COLUMN.getCursor() : Cursor.getDefaultCursor();
    }

    int hitTest(boolean exact, short width, int x) {
        int margin = exact ? 1 : 3;
        return x > width - margin ? 3 : x <= margin ? 1 : 2;
    }

    void setState(byte state) { this.state = state; }

    boolean isEditing() { return view.isEditing(); }
}
