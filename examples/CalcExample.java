/*
 * Runs four separate demos in turn, each on its own fresh book or view, and prints what each step
 * leaves behind to standard output. The chart demo fills sheet 0 of a three-sheet book and drives
 * one chart control through several interfaces, printing after every edit. The inline text demo
 * types into a shape's editor and reads the styled runs back. The outline demo clicks outline
 * buttons and lists the hidden rows, and the currency demo paints two widgets with a real and an
 * unknown font family.
 */
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.QuattroBook;
import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.ChartViewControlFactory;
import com.tf.calc.view.NumberedButtonPanel;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.ViewContext;
import com.tf.calc.view.chart.ctrl.ChartControl;
import com.tf.calc.view.chart.ctrl.ChartRangeControl;
import com.tf.calc.view.chart.ctrl.ChartSeriesControl;
import com.tf.calc.view.chart.ctrl.ChartTitleControl;
import com.tf.calc.view.format.dlg.CurrencySymbolRenderableLabel;
import com.tf.calc.view.format.dlg.CurrencySymbolRenerableTextField;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.drawing.DrawingShape;

/**
 * Runs the parts of Calc that the window has no way to reach: the chart
 * controls, the inline text editor of a text shape, the outline level
 * buttons and the currency-symbol widgets. Run it with
 * java -cp target/calc.jar examples/CalcExample.java
 */
public class CalcExample {

    public static void main(String[] args) throws Exception {
        chartDemo();
        inlineTextDemo();
        outlineDemo();
        currencyDemo();
        // Ends the process explicitly rather than returning from main, so threads the Swing parts
        // may have started cannot keep it running.
        System.exit(0);
    }

    static void chartDemo() throws Exception {
        QuattroBook book = new QuattroBook(3);
        // Each string is one row of comma-separated cells, and split keeps a leading empty string,
        // so the first cell of row 0 is empty and five rows of three cells fill exactly A1:C5.
        String[] rows = {",North,South", "Jan,10,20", "Feb,11,21", "Mar,12,22", "Apr,13,23"};
        for (int r = 0; r < rows.length; r++) {
            String[] cells = rows[r].split(",");
            for (int c = 0; c < cells.length; c++) {
                book.getSheet(0).setCellInput(r, c, cells[c]);
            }
        }
        ViewContext context = new ViewContext(new SheetView(book), new CalcChartDoc(book, 0));
        // The factory hands back the context's own control, so the casts below and in printChart
        // all act on this one object.
        ChartControl control = ChartViewControlFactory.createChartControl(context);
        ChartRangeControl ranges = (ChartRangeControl) control;
        ranges.setDataRange(book.getFormulaHandler().parseRange("A1:C5"), false);
        printChart("data range A1:C5 by columns", context, control);
        ranges.setRowOriented(true);
        printChart("by rows", context, control);
        ranges.setSeriesName(0, "January");
        printChart("first series renamed", context, control);
        ((ChartTitleControl) control).setAxisTitle("Sales");
        printChart("axis title set", context, control);
        // Two undo steps; the printed label assumes they take back the two most recent edits, the
        // axis title and then the series rename.
        control.undo();
        control.undo();
        printChart("last two edits undone", context, control);
    }

    /**
     * Prints the data range and the AxisTitle chart option, then one line per series with its
     * values range and the formula looked up by series name; the series count is read anew on
     * every call, so orientation changes show up.
     */
    static void printChart(String step, ViewContext context, ChartControl control) {
        ChartRangeControl ranges = (ChartRangeControl) control;
        System.out.println("chart, " + step + ": data " + ranges.getDataRange() + ", axis title "
                + context.getChart().options.get("AxisTitle"));
        for (int i = 0; i < ranges.getSeriesCount(); i++) {
            String name = ranges.getSeriesName(i);
            System.out.println("  " + name + ": values " + ranges.getValuesRange(i) + ", "
                    + ((ChartSeriesControl) control).getSeriesFormula(name));
        }
    }

    static void inlineTextDemo() throws Exception {
        SheetView view = new SheetView(new QuattroBook(1));
        DrawingShape shape = new DrawingShape(new Rectangle(20, 30, 160, 40));
        view.getSheetPane().addShape(view.getSheet(), shape);
        view.getSheetPane().editShape(shape);
        StyledDocument doc = (StyledDocument) view.getInlineEditor().getEditorPanel().getTextComponent().getDocument();
        SimpleAttributeSet bold = new SimpleAttributeSet();
        StyleConstants.setBold(bold, true);
        doc.insertString(0, "Hello ", null);
        // Offset 6 is the length of "Hello ", so the bold run starts right after it and the editor
        // holds "Hello World".
        doc.insertString(6, "World", bold);
        // The shape's text data is read only after inline editing is switched off, so the output
        // shows what leaving inline mode stored in the shape.
        view.getInlineEditor().setInline(false);
        System.out.println("shape text: \"" + shape.getTextData().getText() + "\"");
        TextRun[] runs = shape.getTextData().getTextRuns();
        for (int i = 0; i < runs.length; i++) {
            boolean b = view.getBook().getFormatTable().getFormat(runs[i].getStyleId()).isBold();
            System.out.println("  run from " + runs[i].getStart() + (b ? " bold" : " plain"));
        }
        view.getUndoManager().undo();
        System.out.println("after undo: \"" + shape.getTextData().getText() + "\"");
    }

    static void outlineDemo() {
        SheetView view = new SheetView(new QuattroBook(1));
        TNTSheet sheet = view.getSheet();
        // Outline level per row; the printed hidden rows add 1 to the index, so rows read 1 to 6.
        int[] levels = {0, 1, 2, 2, 1, 0};
        for (int row = 0; row < levels.length; row++) {
            sheet.getOrCreateRow(row).setOutlineLevel(levels[row]);
        }
        NumberedButtonPanel panel = new NumberedButtonPanel(view, true);
        panel.updateButtons();
        // Clicks button 2 and then button 1, taking the panel's component at index b - 1 as button
        // b.
        for (int b = 2; b >= 1; b--) {
            ((AbstractButton) panel.getComponent(b - 1)).doClick();
            String hidden = "";
            for (int row = 0; row < levels.length; row++) {
                hidden += sheet.getRow(row).isHidden() ? " " + (row + 1) : "";
            }
            System.out.println("outline button " + b + " clicked, hidden rows:" + hidden);
        }
    }

    static void currencyDemo() {
        CurrencySymbolRenderableLabel label = new CurrencySymbolRenderableLabel();
        CurrencySymbolRenerableTextField field = new CurrencySymbolRenerableTextField();
        String[] families = {"Serif", "No Such Family"};
        for (int i = 0; i < families.length; i++) {
            label.setFont(new Font(families[i], Font.BOLD, 14));
            field.setFont(new Font(families[i], Font.PLAIN, 14));
            label.setText("\u20ac 1,234.50 \u20a9 5,000");
            field.setText("\u00a3 99.95 \u00a5 1200");
            label.setBounds(0, 0, 240, 25);
            field.setBounds(0, 0, 240, 25);
            // Both widgets paint into one image sized to their bounds, so any font handling done
            // while painting has run before the families are printed.
            BufferedImage image = new BufferedImage(240, 25, BufferedImage.TYPE_INT_ARGB);
            label.paint(image.getGraphics());
            field.paint(image.getGraphics());
            System.out.println("currency widgets asked for " + families[i] + ": label "
                    + label.getFont().getFamily() + ", text field " + field.getFont().getFamily());
        }
    }
}
