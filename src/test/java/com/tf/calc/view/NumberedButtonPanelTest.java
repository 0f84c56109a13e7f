/*
 * Checks the outline buttons against row outline levels. A sheet with no levels shows no button.
 * Levels up to 2 show buttons 0 to 2 only. Clicking button b hides exactly the rows whose level is
 * above b.
 */
package com.tf.calc.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;

/** Outline level buttons. */
public class NumberedButtonPanelTest {
    @Test
    public void levelButtonsHideDeeperRows() {
        SheetView view = new SheetView(new QuattroBook(1));
        NumberedButtonPanel panel = new NumberedButtonPanel(view, true);
        panel.updateButtons();
        // With no outlined rows, not even the first level button is shown.
        assertEquals(false, panel.getComponent(0).isVisible());
        TNTSheet sheet = view.getSheet();
        int[] levels = {0, 1, 2, 2, 1, 0};
        for (int r = 0; r < levels.length; r++) {
            sheet.getOrCreateRow(r).setOutlineLevel(levels[r]);
        }
        panel.updateButtons();
        // The deepest level is 2, so buttons 0..2 exist and button 3 stays hidden.
        assertEquals(true, panel.getComponent(2).isVisible());
        assertEquals(false, panel.getComponent(3).isVisible());
        // Trace for button 0: rows with level 0 stay shown and every deeper row hides, giving
        // 011110; button 1 hides only the two level-2 rows.
        String[] hidden = {"011110", "001100", "000000"};
        for (int b = 0; b < 3; b++) {
            ((NumberButton) panel.getComponent(b)).doClick();
            for (int r = 0; r < levels.length; r++) {
                assertEquals(hidden[b].charAt(r) == '1', sheet.getRow(r).isHidden());
            }
        }
    }
}
