package com.tf.calc.view;

import javax.swing.event.CaretEvent;

import com.tf.cvcalc.view.ui.text.CellTextPane;

/** The caret event the inline editor sends when editing starts; dot and mark are the caret owner's. */
public class InlineCaretEvent extends CaretEvent {
    private final CellTextPane caretOwner;

    public InlineCaretEvent(InlineTextEditor editor, CellTextPane textPane, CellTextPane caretOwner) {
        super(textPane);
        this.caretOwner = caretOwner;
    }

    public int getDot() { return caretOwner.getCaret().getDot(); }

    public int getMark() { return caretOwner.getCaret().getMark(); }
}
