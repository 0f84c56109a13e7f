/*
 * Checks the formula engine of a two-sheet book through cell inputs and the texts they display:
 * arithmetic and dependents, a function the engine lacks, error values, and the reading and
 * writing of range texts. The set helper recalculates only the cell it changed and returns that
 * cell's shown text.
 */
package com.tf.calc.doc.formula.calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.doc.exception.TNTFunctionNotImplException;
import com.tf.calc.view.RecalcCollector;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.FormulaHandler;
import com.tf.cvcalc.doc.RangeReference;

/** The formula engine: the language, dependents, unknown functions, error values, range texts. */
public class FormulaCalculatorTest {
    private final QuattroBook book = new QuattroBook(2);
    private final TNTSheet s1 = book.getSheet(0);

    private String set(int row, int col, String input) throws Exception {
        s1.setCellInput(row, col, input);
        book.getFormulaCalculator().recalculate(new RangeReference(0, new CellRange(row, col, row, col)));
        return s1.getText(row, col);
    }

    @Test
    public void formulasAndDependentsRecalculate() throws Exception {
        book.getSheet(1).setCellInput(2, 1, "4");
        s1.setCellInput(2, 0, "=A1+A2");
        s1.setCellInput(0, 1, "=SUM(A1:A3)*2-Sheet2!B3/(1+1)");
        s1.setCellInput(1, 0, "4");
        book.getFormulaCalculator().recalculateAll();
        // Sheet2!B3 is 4 and A3 = 0 + 4 = 4, so SUM(A1:A3) is 8 and 8 * 2 - 4 / 2 = 14.
        assertEquals("14", s1.getText(0, 1));
        RecalcCollector collector = new RecalcCollector(s1);
        book.getFormulaCalculator().addListener(collector);
        set(0, 0, "1");
        assertEquals("5", s1.getText(2, 0));
        assertEquals("18", s1.getText(0, 1));
        // Setting A1 to 1 makes A3 5 and B1 (1 + 4 + 5) * 2 - 2 = 18; the collector records those
        // two dependents, the second being B1 in column 1.
        assertEquals(2, collector.getCells().size());
        assertEquals(1, collector.getCells().get(1)[1]);
        assertEquals("say \"hi\"", set(4, 3, "=\"say \"\"hi\"\"\""));
        assertEquals("-10", set(4, 3, "=-(2+3)*2"));
        // Division groups from the left: (12 / 4) / 3 is 1, not 9.
        assertEquals("1", set(4, 3, "=12/4/3"));
    }

    @Test
    public void unknownFunctionThrowsOnceAndMarksItsCells() throws Exception {
        s1.setCellInput(0, 0, "=foo(1)");
        s1.setCellInput(1, 0, "=A1+1");
        s1.setCellInput(2, 0, "=2*3");
        try {
            book.getFormulaCalculator().recalculateAll();
            fail();
        } catch (TNTFunctionNotImplException e) {
            // The function name must appear after the message's first character.
            assertTrue(e.getMessage().indexOf("foo") > 0);
        }
        assertEquals("#NAME?", s1.getText(1, 0));
        // A2 depends on the unknown function and shows #NAME?, while the unrelated A3 is still
        // computed despite the exception.
        assertEquals("6", s1.getText(2, 0));
    }

    @Test
    public void errorValues() throws Exception {
        assertEquals("#VALUE!", set(4, 3, "=\"a\"+1"));
        assertEquals("#VALUE!", set(4, 3, "=A1:B2"));
        assertEquals("#ERROR!", set(4, 3, "=(1"));
        assertEquals("#ERROR!", set(4, 3, "=Nosheet!A1"));
        assertEquals("#DIV/0!", set(0, 0, "=1/B1"));
        // A2 sums A1, which holds #DIV/0!, so the error passes on to it.
        assertEquals("#DIV/0!", set(1, 0, "=SUM(A1,5)"));
        set(0, 1, "=A2");
        // B1 = A2 closes the loop A1 to B1 to A2 and back to A1.
        assertEquals("#CIRC!", s1.getText(0, 0));
    }

    @Test
    public void rangeTextsReadAndWrite() throws Exception {
        FormulaHandler h = book.getFormulaHandler();
        // A leading '=', spaces and lower case are accepted and the corners are ordered; written
        // ranges get the sheet name and absolute marks.
        assertEquals("Sheet1!$A$1:$B$3,Sheet1!$C$1", new String(h.encode(h.parseRange("=$B$3:a1, C1")), "UTF-8"));
        assertEquals("Sheet2!$D$4", new String(h.encode(h.parseRange("sheet2!D4".getBytes("UTF-8"))), "UTF-8"));
        // A trailing colon, row 0, column IW past IV, a sheet the two-sheet book lacks, mixed
        // sheets and three corners must each throw.
        String[] bad = {"A1:", "A0", "IW1", "Sheet9!A1", "Sheet2!A1,Sheet1!B1", "A1:B2:C3"};
        for (int i = 0; i < bad.length; i++) {
            try {
                h.parseRange(bad[i]);
                fail(bad[i]);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
