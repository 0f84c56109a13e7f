/*
 * Shows a left-aligned row of outline level buttons, which a subclass creates into buttons.
 * updateButtons shows only those up to the active sheet's deepest row outline level.
 */
package com.tf.cvcalc.view;

import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import com.tf.calc.doc.CalcSheet;

/** A row of outline level buttons for the active sheet: 1 to the deepest row outline level + 1. */
public abstract class ButtonPanelBase extends JPanel {
    protected AbstractButton[] buttons;
    protected BookView bookView;
    protected boolean numbered;

    public ButtonPanelBase(BookView bookView, boolean numbered) {
        super(new FlowLayout(FlowLayout.LEFT, 1, 1));
        this.bookView = bookView;
        this.numbered = numbered;
        // Runs before a subclass's own field initializers, and must fill buttons before
        // updateButtons is called.
        createButtons();
    }

    protected abstract void createButtons();

    public void updateButtons() {
        int level = ((CalcSheet) bookView.getSheet()).getMaxOutlineLevel();
        for (int i = 0; i < buttons.length; i++) {
            // With level 2, buttons 0 to 2 show (three buttons). Level 0 hides every button.
            buttons[i].setVisible(level > 0 && i <= level);
        }
        revalidate();
    }
}
