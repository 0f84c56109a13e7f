package com.tf.cvcalc.view.ui.text;

import java.awt.im.InputContext;

import javax.swing.JTextPane;
import javax.swing.text.DefaultCaret;

/** The editors' text pane; its caret follows changes made off the event thread too. */
public class CellTextPane extends JTextPane {
    public CellTextPane() { ((DefaultCaret) getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE); }

    public InputContext getInputContext() {
        InputContext context = super.getInputContext();
        return context != null ? context : new InputContext() {
        };
    }
}
