/*
 * Outline-level buttons for a book view: the label gives the level, and a click walks every row of
 * the sheet, hiding rows whose outline level reaches that level, showing the others, then
 * refreshing the view.
 */
package com.tf.calc.view;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.tf.calc.doc.CalcSheet;
import com.tf.cvcalc.doc.RowData;
import com.tf.cvcalc.view.BookView;

/** Outline level button N: a click hides the rows of outline level N or deeper and shows the others. */
public class NumberButton extends JButton implements ActionListener {
    private final int level;
    private final BookView bookView;

    public NumberButton(String label, BookView bookView, boolean numbered) {
        super(numbered ? label : "");
        // The label is parsed even when it isn't shown, so it must be a decimal integer or the
        // constructor throws NumberFormatException.
        level = Integer.parseInt(label);
        this.bookView = bookView;
        setMargin(new Insets(0, 0, 0, 0));
        setFont(getFont().deriveFont(9f));
        setFocusable(false);
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        CalcSheet sheet = (CalcSheet) bookView.getSheet();
        for (int row = 0; row <= sheet.getMaxRow(); row++) {
            RowData data = sheet.getRow(row);
            if (data != null) {
                // Example: with level 2, a level-1 row is shown while rows at levels 2 and 3 are
                // hidden; null rows are skipped.
                data.setHidden(data.getOutlineLevel() >= level);
            }
        }
        ((SheetView) bookView).refresh();
    }
}
