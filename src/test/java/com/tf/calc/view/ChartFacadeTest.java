/*
 * Checks the chart facade over a table of month labels, two named columns and a block of plain
 * numbers: how a data range becomes series, orientation, adding and removing series, range checks
 * and series formulas, with undo and redo of each edit. The listener records the name of every
 * edit command the chart reports.
 */
package com.tf.calc.view;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.QuattroBook;
import com.tf.calc.view.chart.ctrl.ChartEditCommand;
import com.tf.calc.view.chart.ctrl.ChartListener;
import com.tf.calc.view.chart.exception.*;
import com.tf.cvcalc.doc.CellRangeList;

public class ChartFacadeTest {
    private QuattroBook book = new QuattroBook(3);
    private ChartFacade chart;
    private List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Row 1 holds the header and column A the months; D1:F3 holds only numbers.
        String[] rows = {"Month,North,South,0,1,2", "Jan,10,20,3,4,5", "Feb,11,21,6,7,8", "Mar,12,22", "Apr,13,23"};
        for (int r = 0; r < rows.length; r++) {
            String[] cells = rows[r].split(",");
            for (int c = 0; c < cells.length; c++) {
                book.getSheet(0).setCellInput(r, c, cells[c]);
            }
        }
        ViewContext context = new ViewContext(new SheetView(book), new CalcChartDoc(book, 0));
        chart = (ChartFacade) ChartViewControlFactory.createChartControl(context);
        chart.addChartListener(new ChartListener() {
            public void chartChanged(ChartEditCommand command) {
                heard.add(command.name);
            }
        });
        // Runs after the listener is added, so its command is the single entry of heard in the
        // first test.
        chart.setDataRange(range("A1:C5"), false);
    }

    private CellRangeList range(String text) {
        return book.getFormulaHandler().parseRange(text);
    }

    private String names() {
        String s = "";
        for (int i = 0; i < chart.getSeriesCount(); i++) {
            s += (i > 0 ? "," : "") + chart.getSeriesName(i);
        }
        return s;
    }

    /**
     * Compares exact classes, so a subclass of the expected exception fails the check.
     */
    private void expect(Class<?> exception, String formula) {
        try {
            chart.parseSeriesValues(formula);
            fail(formula);
        } catch (Exception e) {
            assertEquals(formula, exception, e.getClass());
        }
    }

    @Test
    public void setDataRangeMakesSeriesFromTheTable() {
        assertEquals("North,South", names());
        assertEquals("Sheet1!A1:C5", chart.getDataRange().toString());
        // The formula holds the name, the categories, the values and the series' order, counted
        // from 1.
        assertEquals("=SERIES(Sheet1!B1,Sheet1!A2:A5,Sheet1!B2:B5,1)", chart.getSeriesFormula("North"));
        assertEquals("[DataSeriesRange]", heard.toString());
    }

    @Test
    public void numbersOnlyGiveDefaultNamesAndNoLabels() throws Exception {
        chart.setDataRange(range("D1:F3"), false);
        assertEquals("Series1,Series2,Series3", names());
        assertNull(chart.getNameRange(0));
        assertNull(chart.getCategoryRange(0));
        // With no header row, the second series' values start at row 1.
        assertEquals("Sheet1!E1:E3", chart.getValuesRange(1).toString());
        chart.setDataRange(range("B2:B5"), false);
        assertEquals("Series1", names());
    }

    @Test
    public void orientationIsUndoable() throws Exception {
        chart.setRowOriented(true);
        assertTrue(chart.isRowOriented());
        assertEquals("Jan,Feb,Mar,Apr", names());
        // Row-oriented, the header's North and South cells become the X labels.
        assertEquals("Sheet1!B1:C1", chart.getXLabelsRange().toString());
        assertTrue(chart.undo());
        assertEquals("North,South", names());
        assertTrue(chart.redo());
        // Redo restores the four row series, Jan to Apr.
        assertEquals(4, chart.getSeriesCount());
    }

    @Test
    public void addAndRemoveSeriesAreUndoable() throws Exception {
        chart.addSeries(2);
        chart.removeSeries(0);
        // Series2 is the added series once North is gone; names without a header follow position,
        // as the undo below shows it as Series3.
        assertEquals("South,Series2", names());
        assertTrue(chart.undo());
        assertEquals("North,South,Series3", names());
        assertTrue(chart.undo());
        assertEquals("North,South", names());
        assertTrue(chart.redo());
        assertTrue(chart.redo());
        assertEquals("South,Series2", names());
        // Both edits are redone, so nothing is left to redo.
        assertFalse(chart.redo());
    }

    @Test
    public void twoDimensionalSeriesRangesAreRejected() {
        try {
            chart.setYValues(0, range("B2:C5"));
            fail();
        } catch (InvalidRangeException e) {
            // The rejected range leaves the first series' values as they were.
            assertEquals("Sheet1!B2:B5", chart.getValuesRange(0).toString());
        }
    }

    @Test
    public void seriesFormulasAreParsedAndBadOnesRejected() throws Exception {
        // Syntax errors, unknown sheets and two-dimensional ranges each give their own exception
        // class.
        expect(InvalidFormulaException.class, "=B2:");
        expect(InvalidReferenceException.class, "=Nowhere!B2:B5");
        expect(InvalidValuesException.class, "=B2:C5");
        chart.parseSeriesValues("=Sheet1!C2:C5");
        chart.parseSeriesName("=\"Total\"");
        // Both edits apply to the first series, now named Total.
        assertEquals("Total,South", names());
        assertEquals("=Sheet1!C2:C5", chart.getSeriesValuesFormula());
        assertTrue(chart.undo());
        // One undo reverts only the last edit, the name.
        assertEquals("=Sheet1!B1", chart.getSeriesNameFormula());
    }
}
