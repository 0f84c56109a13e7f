/*
 * Asks the sheet to recalculate, then waits for the asynchronous task to post a view message. It
 * then checks the computed sum and the error shown for a formula calling an unknown function.
 */
package com.tf.calc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;

/** Recalculation from the view: F9 through the sheet's calculation request and PropertyChangeTask. */
public class RecalculationTest {
    @Test
    public void calculationRequestRecalculatesAndReportsUnknownFunctions() throws Exception {
        SheetView view = new SheetView(new QuattroBook(1));
        TNTSheet sheet = view.getSheet();
        sheet.setCellInput(0, 0, "2");
        sheet.setCellInput(1, 0, "8");
        sheet.setCellInput(2, 0, "=A1+A2");
        // Cell C1 calls a function that does not exist, so recalculation must mark it and report
        // it.
        sheet.setCellInput(0, 2, "=NOSUCH(A1)");
        sheet.requestCalculation();
        // Polls up to 50 times. Each pass flushes the Swing event queue with an empty
        // invokeAndWait and sleeps 20 ms, stopping once a message appears.
        for (int i = 0; i < 50 && view.getMessage().trim().length() == 0; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            Thread.sleep(20);
        }
        assertTrue(view.getMessage().indexOf("not implemented") >= 0);
        // A3 adds A1 and A2, so 2 plus 8 gives 10.
        assertEquals("10", sheet.getText(2, 0));
        assertEquals("#NAME?", sheet.getText(0, 2));
    }
}
