/*
 * Fills the panel with eight number buttons labelled 1 to 8, each hidden, bound to the book view
 * and carrying the numbered flag.
 */
package com.tf.calc.view;

import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.ButtonPanelBase;

public class NumberedButtonPanel extends ButtonPanelBase {
    public NumberedButtonPanel(BookView eventSender, boolean isNumbered) {
        super(eventSender, isNumbered);
    }

    protected void createButtons() {
        buttons = new NumberButton[8];

        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new NumberButton(String.valueOf(i + 1), bookView, numbered);
            buttons[i].setVisible(false);
            add(buttons[i]);
        }
    }
}
