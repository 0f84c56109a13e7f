/*
 * Reads and writes CSV through the view's holder and checks the doubled-quote quoting rules over a
 * full round trip. It checks that a load leaves editing blocked until the controller gets an
 * unsync change followed by an editBlocked false change. It also checks that widening columns to
 * fit their text grows only columns that are neither fixed nor already wide enough.
 */
package com.tf.calc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import com.tf.calc.doc.CalcColumnLayout;
import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.cvcalc.base.ChangeEvent;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRangeList;
import com.tf.cvcalc.doc.ColumnLayout;
import com.tf.cvcalc.doc.SheetRef;

/**
 * Loading and saving a CSV book, and the column widening after a load.
 */
public class SheetHolderTest {
    @Test
    public void loadFillsCellsWidensColumnsAndUnblocks() throws Exception {
        File file = File.createTempFile("book", ".csv");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // Three rows: numbers, a formula summing them, and a quoted field holding commas that must
        // stay one cell.
        out.write("2,short\n3,\"a rather long text, with a comma, in it\"\n=A1+A2,x\n".getBytes("UTF-8"));
        out.close();
        SheetView view = new SheetView(new QuattroBook(3));
        SheetHolder.load(view, file);
        TNTSheet sheet = view.getBook().getSheet(0);
        assertTrue(view.getSheetController().isEditBlocked());
        // The formula in A3 is evaluated on load, so 2 plus 3 gives 5.
        assertEquals("5", sheet.getText(2, 0));
        assertEquals("a rather long text, with a comma, in it", sheet.getText(1, 1));
        // Only column B holds long text, so it alone grows while column A keeps the default width.
        assertTrue(sheet.getColumnLayout().getWidth(1, 1f) > ColumnLayout.DEFAULT_WIDTH);
        assertEquals(ColumnLayout.DEFAULT_WIDTH, sheet.getColumnLayout().getWidth(0, 1f));

        // Both events are needed in this order: the unsync notice, then editBlocked turned false,
        // which clears the block.
        view.getSheetController().propertyChange(new ChangeEvent(this, "cellDataUnsync", null, null));
        view.getSheetController().propertyChange(new ChangeEvent(this, "editBlocked", null, Boolean.FALSE));
        assertFalse(view.getSheetController().isEditBlocked());
    }

    @Test
    public void quotingSurvivesARoundTrip() throws Exception {
        TNTSheet sheet = new QuattroBook(1).getSheet(0);
        // Doubled quotes decode to one quote. A quoted comma and a quoted newline stay inside
        // their field, and a CRLF ending is accepted.
        SheetHolder.readCsv(sheet, new StringReader("\"say \"\"hi\"\"\",\"1,5\"\n\"two\nlines\",=A2*2\r\n"));
        assertEquals("say \"hi\"", sheet.getText(0, 0));
        assertEquals("1,5", sheet.getText(0, 1));
        assertEquals("two\nlines", sheet.getText(1, 0));
        StringWriter written = new StringWriter();
        SheetHolder.writeCsv(sheet, written);
        // Output uses LF only and quotes just the fields holding quotes, commas or newlines. The
        // formula is written as its input text.
        assertEquals("\"say \"\"hi\"\"\",\"1,5\"\n\"two\nlines\",=A2*2\n", written.toString());
    }

    @Test
    public void widenedColumnsKeepFixedWidthsAndNeverShrink() {
        SheetView view = new SheetView(new QuattroBook(1));
        TNTSheet sheet = view.getSheet();
        CalcColumnLayout layout = (CalcColumnLayout) sheet.getColumnLayout();
        layout.getColumnRecord(0).setFixedWidth(true);
        // Column C starts at 300, wider than the text needs, to prove widening never shrinks a
        // column.
        layout.setWidth(2, 2, (short) 300);
        for (int col = 0; col < 3; col++) {
            sheet.setCellInput(0, col, "a text much wider than a default column");
        }
        // Updates row 0, columns A to C, which triggers the fit-to-text widening.
        view.getRangeUpdater().update(new CellRangeList(SheetRef.of(sheet), new CellRange(0, 0, 0, 2)));
        assertEquals(ColumnLayout.DEFAULT_WIDTH, layout.getWidth(0));
        assertTrue(layout.getWidth(1) > ColumnLayout.DEFAULT_WIDTH);
        assertEquals(300, layout.getWidth(2));
    }
}
