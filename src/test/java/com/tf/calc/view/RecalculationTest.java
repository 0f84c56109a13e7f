package com.tf.calc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.cvcalc.doc.CellRange;

/**
 * Recalculation from the view: a committed cell through FormulaUpdateTask,
 * and F9 through the sheet's calculation request and PropertyChangeTask.
 */
public class RecalculationTest {
    private static SheetView viewWithFormulas() throws Exception {
        SheetView view = new SheetView(new QuattroBook(3));
        TNTSheet sheet = view.getSheet();
        sheet.setCellInput(0, 0, "2");
        sheet.setCellInput(1, 0, "3");
        sheet.setCellInput(2, 0, "=A1+A2");
        sheet.setCellInput(0, 1, "=SUM(A1:A3)*2");
        view.getBook().getFormulaCalculator().recalculateAll();
        return view;
    }

    @Test
    public void committedValueRecalculatesDependents() throws Exception {
        SheetView view = viewWithFormulas();
        TNTSheet sheet = view.getSheet();
        assertEquals("20", sheet.getText(0, 1));
        sheet.setCellInput(0, 0, "10");
        view.getSheetController().setEditBlocked(true);
        new FormulaUpdateTask(view, new PropertyChangeEvent(sheet, "cellsChanged", null,
                new CellRange(0, 0, 0, 0))).run();
        assertEquals("13", sheet.getText(2, 0));
        assertEquals("52", sheet.getText(0, 1));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertFalse(view.getSheetController().isEditBlocked());
    }

    @Test
    public void calculationRequestRecalculatesAndReportsUnknownFunctions() throws Exception {
        final SheetView view = viewWithFormulas();
        TNTSheet sheet = view.getSheet();
        sheet.setCellInput(1, 0, "8");
        sheet.setCellInput(0, 2, "=NOSUCH(A1)");
        sheet.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                new PropertyChangeTask(view, e).run();
            }
        });
        sheet.requestCalculation();
        assertEquals("10", sheet.getText(2, 0));
        assertEquals("40", sheet.getText(0, 1));
        assertTrue(sheet.getText(0, 2).startsWith("#"));
        for (int i = 0; i < 50 && view.getMessage().trim().length() == 0; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            Thread.sleep(20);
        }
        assertTrue(view.getMessage().indexOf("not implemented") >= 0);
    }
}
