/*
 * Builds the program window around a sheet view on a new three-sheet book, keeps its title in step
 * with the file and active sheet, and reads and writes CSV text. main creates and shows the window
 * on the event thread. Then, on the main thread, it loads the given file into the first sheet,
 * recalculates every formula, marks the whole sheet updated and flushes the cell painter. Finally
 * it queues an UnsyncNotifier on the event thread. readCsv splits quoted, comma-separated text
 * into rows for putRow, and writeCsv writes the used area back in the same form.
 */
package com.tf.calc.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.exception.CalculationException;
import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.CellRangeList;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetRef;

/**
 * The program window. It holds a sheet view on a new book of three sheets,
 * loads the CSV file given at the start into Sheet1 and saves the active
 * sheet back to it.
 */
public class SheetHolder extends JFrame {
    private static final long serialVersionUID = 1L;

    SheetView sheetView;

    public SheetHolder(File file) {
        sheetView = new SheetView(new QuattroBook(3));
        sheetView.setFile(file);
        getContentPane().add(sheetView);
        // The title carries the sheet name, so it is rebuilt whenever the active sheet changes.
        sheetView.addPropertyChangeListener("activeSheet", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                updateTitle();
            }
        });
        addWindowListener(new WindowAdapter() {
            // Focus is requested once the window has opened, so keyboard input goes to the sheet
            // from the start.
            public void windowOpened(WindowEvent e) {
                sheetView.requestFocusInWindow();
            }
        });
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(820, 560);
        updateTitle();
    }

    private void updateTitle() {
        File file = sheetView.getFile();
        setTitle("Calc - " + (file == null ? "untitled" : file.getName()) + " - " + sheetView.getSheet().getName());
    }

    static void load(SheetView view, File file) throws IOException {
        // Editing is blocked through the controller, which also locks the input mode, before any
        // cell is written.
        view.getSheetController().setEditBlocked(true);
        // Data always goes into the first sheet, whichever sheet is active.
        CVSheet sheet = view.getBook().getSheet(0);
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            readCsv(sheet, in);
        } finally {
            in.close();
        }
        try {
            // A calculation failure is shown in the view but does not stop the load, so the range
            // update and flush still run.
            view.getBook().getFormulaCalculator().recalculateAll();
        } catch (CalculationException e) {
            view.showMessage("Calculation error: " + e.getMessage());
        }
        // The update covers the whole sheet, from row 0 to MAX_ROW and column 0 to MAX_COLUMN, not
        // just the rows that were read.
        view.getRangeUpdater().update(new CellRangeList(SheetRef.create(sheet),
                new CellRange(0, 0, Sheet.MAX_ROW, Sheet.MAX_COLUMN)));
        view.getCellPainter().flush();
    }

    static void readCsv(CVSheet sheet, Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        List<String> fields = new ArrayList<String>();
        StringBuffer field = new StringBuffer();
        boolean quoted = false;
        int row = 0;
        // Reading one character ahead into next lets a doubled quote or a CR LF pair be consumed
        // in one step. For example, a,"b""c" followed by CR LF gives one row with the fields a and
        // b"c.
        int c = in.read();
        while (c != -1) {
            char ch = (char) c;
            int next = in.read();
            if (quoted) {
                // Inside quotes, commas and line breaks stay in the field; only a quote followed
                // by another quote gives a literal quote.
                if (ch == '"' && next == '"') {
                    field.append('"');
                    next = in.read();
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    field.append(ch);
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else if (ch == '\n' || ch == '\r') {
                if (ch == '\r' && next == '\n') {
                    next = in.read();
                }
                fields.add(field.toString());
                field.setLength(0);
                putRow(sheet, row++, fields);
            } else {
                field.append(ch);
            }
            c = next;
        }
        // A last line without a line break is stored if it has text or an earlier comma. Empty
        // input, or input ending in a line break, adds no extra row.
        if (field.length() > 0 || !fields.isEmpty()) {
            fields.add(field.toString());
            putRow(sheet, row, fields);
        }
    }

    private static void putRow(CVSheet sheet, int row, List<String> fields) {
        // Fields past MAX_COLUMN are dropped, and the list is cleared for the next row.
        for (int col = 0; col < fields.size() && col <= Sheet.MAX_COLUMN; col++) {
            sheet.setCellInput(row, col, fields.get(col));
        }
        fields.clear();
    }

    static void writeCsv(CVSheet sheet, File file) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writeCsv(sheet, out);
        } finally {
            out.close();
        }
    }

    static void writeCsv(CVSheet sheet, Writer out) throws IOException {
        // Output starts at row 0 and column 0 and runs to the used area's end, so leading empty
        // rows and columns keep their place.
        Area used = sheet.getUsedArea();
        for (int row = 0; row <= used.getRowEnd(); row++) {
            for (int col = 0; col <= used.getColumnEnd(); col++) {
                if (col > 0) {
                    out.write(',');
                }
                String text = sheet.getCellInput(row, col);
                // A field with a comma, quote or LF is wrapped in quotes with inner quotes
                // doubled, which readCsv turns back into the same text.
                if (text.indexOf(',') >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0) {
                    text = '"' + text.replace("\"", "\"\"") + '"';
                }
                out.write(text);
            }
            out.write('\n');
        }
    }

    public static void main(String[] args) throws InterruptedException, InvocationTargetException {
        final File file = args.length > 0 ? new File(args[0]) : null;
        // The one-element array lets the Runnable hand the window back to main, since the
        // anonymous class can capture only final locals.
        final SheetHolder[] holder = new SheetHolder[1];
        // invokeAndWait returns only after the window is built and shown, so the load below works
        // on a finished view.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                holder[0] = new SheetHolder(file);
                holder[0].setVisible(true);
            }
        });
        // A named file that doesn't exist yet just opens an empty book, with its name in the
        // title.
        if (file != null && file.exists()) {
            try {
                load(holder[0].sheetView, file);
            } catch (IOException e) {
                // A read error is shown, and the notifier is still queued afterwards.
                holder[0].sheetView.showMessage("Cannot read " + file.getPath() + ": " + e.getMessage());
            }
            SwingUtilities.invokeLater(new UnsyncNotifier(holder[0]));
        }
    }
}
