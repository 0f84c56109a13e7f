/*
 * Recalculates a book's formula cells in dependency order and reports each recalculated cell to
 * its listeners. run parses every formula cell of every sheet into a Formula, which tokenizes the
 * text, evaluates it with a small recursive-descent parser and records the ranges it references.
 * The formulas hit by the change, plus their dependents, are ordered by counting the dirty
 * formulas each refers to and evaluated as those counts reach zero, with results written back as
 * number, string or error. Formulas left waiting are in or behind a cycle and get #CIRC!; the
 * listener list and each run share this object's lock.
 */
package com.tf.calc.doc.formula.calculation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tf.calc.doc.CalcBook;
import com.tf.calc.doc.exception.CalculationException;
import com.tf.calc.doc.exception.TNTFunctionNotImplException;
import com.tf.calc.view.RecalcCollector;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.Cell;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeReference;
import com.tf.cvcalc.doc.Sheet;

/** The formula engine of a book: recalculates changed formulas and their dependents, telling its listeners. */
public class FormulaCalculator {
    private static final Double ZERO = Double.valueOf(0);
    /**
     * Group 1 is one token after optional spaces: a quoted string with doubled inner quotes, a
     * number by CVSheet.NUMBER, a name or reference with an optional sheet prefix ending in '!'
     * (colons included, so A1:B2 is one token), or else any single non-space character such as an
     * operator, parenthesis or comma.
     */
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(\"(?:[^\"]|\"\")*\"|" + CVSheet.NUMBER + "|(?:[\\w$.]+!)?[\\w$.:]+|\\S)");

    protected final CalcBook book;
    private final List<RecalcCollector> listeners = new ArrayList<RecalcCollector>();

    public FormulaCalculator(CalcBook book) { this.book = book; }

    public synchronized void addListener(RecalcCollector listener) { listeners.add(listener); }

    public synchronized void removeListener(RecalcCollector listener) { listeners.remove(listener); }

    /**
     * Cells are all written before an unknown function is reported by exception.
     */
    public void recalculate(RangeReference changed) throws CalculationException {
        run(changed);
    }

    public void recalculateAll() throws CalculationException {
        run(null);
    }

    protected synchronized void run(RangeReference changed) throws TNTFunctionNotImplException {
        List<Formula> all = new ArrayList<Formula>();
        List<Formula> dirty = new ArrayList<Formula>();
        for (int s = 0; s < book.getSheetCount(); s++) {
            for (int[] rc : book.getSheet(s).getCells(new CellRange(0, 0, Sheet.MAX_ROW, Sheet.MAX_COLUMN))) {
                Cell cell = book.getSheet(s).getCell(rc[0], rc[1]);
                if (cell.isFormula()) {
                    Formula f = new Formula(cell, new RangeReference(s, new CellRange(rc[0], rc[1], rc[0], rc[1])));
                    all.add(f);
                    if (changed == null || changed.intersects(f.at) || f.refersTo(changed)) {
                        dirty.add(f);
                    }
                }
            }
        }
        // Index loop because dirty grows while it is walked; pending counts the dirty formulas a
        // formula refers to. Example: A1 changes, B1 is A1*2, C1 is B1+A1; both start dirty, C1
        // gets pending 1 from B1, so B1 is evaluated first and its step below frees C1.
        for (int i = 0; i < dirty.size(); i++) {
            for (Formula e : all) {
                if (e.refersTo(dirty.get(i).at)) {
                    e.pending++;
                    if (!dirty.contains(e)) {
                        dirty.add(e);
                    }
                }
            }
        }
        List<Formula> ready = new ArrayList<Formula>();
        for (Formula f : dirty) {
            if (f.pending == 0) {
                ready.add(f);
            }
        }
        for (int i = 0; i < ready.size(); i++) {
            Formula f = ready.get(i);
            Object v = f.result();
            if (v instanceof Err) {
                f.cell.setError(((Err) v).code);
            } else if (v instanceof String) {
                f.cell.setString(book.addString((String) v));
            } else if (((Double) v).isNaN() || ((Double) v).isInfinite()) {
                // NaN or infinity, for example from an overflowing product, is stored as #NUM!
                // rather than as a number.
                f.cell.setError("#NUM!");
            } else {
                f.cell.setNumber(((Double) v).doubleValue());
            }
            fire(f);
            for (Formula d : dirty) {
                if (d.refersTo(f.at) && --d.pending == 0) {
                    ready.add(d);
                }
            }
        }
        // Formulas still pending never had all their inputs evaluated: A1 = B1 with B1 = A1 leaves
        // each at 1, and a formula referring to its own cell counts itself, so both end as #CIRC!.
        // The first unknown function name in dirty order is kept for the exception.
        String unknown = null;
        for (Formula f : dirty) {
            if (f.pending > 0) {
                f.cell.setError("#CIRC!");
                fire(f);
            }
            unknown = unknown == null ? f.unknown : unknown;
        }
        if (unknown != null) {
            throw new TNTFunctionNotImplException(unknown);
        }
    }

    private void fire(Formula e) {
        CellRange c = e.at.getRange();
        for (RecalcCollector l : listeners) {
            l.cellRecalculated(book.getSheet(e.at.getSheetIndex()), c.getFirstRow(), c.getFirstCol());
        }
    }

    /**
     * A reference becomes the value of its single cell, a range of more than one cell gives
     * #VALUE!, and other values pass through.
     */
    private Object scalar(Object v) {
        if (!(v instanceof RangeReference)) {
            return v;
        }
        CellRange c = ((RangeReference) v).getRange();
        return c.getRowCount() * c.getColCount() != 1 ? new Err("#VALUE!")
                : value(book.getSheet(((RangeReference) v).getSheetIndex()), c.getFirstRow(), c.getFirstCol());
    }

    private Object value(CVSheet sheet, int row, int col) {
        Object v = sheet.getValue(row, col);
        // Error cells become Err so they propagate as errors; empty cells read as 0.
        return sheet.getCellType(row, col) == Cell.ERROR ? new Err((String) v) : v == null ? ZERO : v;
    }

    /**
     * The first Err operand, left before right, wins; any other non-number such as text gives
     * #VALUE!. An op other than '+', '-' or '*' divides, with a zero divisor giving #DIV/0!.
     */
    private Object arith(char op, Object x, Object y) {
        Object[] v = {scalar(x), scalar(y)};
        for (int i = 0; i < 2; i++) {
            if (!(v[i] instanceof Double)) {
                return v[i] instanceof Err ? v[i] : new Err("#VALUE!");
            }
        }
        double a = ((Double) v[0]).doubleValue();
        double b = ((Double) v[1]).doubleValue();
        if (op == '/' && b == 0) {
            return new Err("#DIV/0!");
        }
        return Double.valueOf(op == '+' ? a + b : op == '-' ? a - b : op == '*' ? a * b : a / b);
    }

    private static class Err {
        final String code;

        Err(String code) {
            this.code = code;
        }
    }

    /**
     * One formula cell: its tokens, the read cursor pos, the references met while parsing, the
     * first unknown function name, and pending for the ordering in run.
     */
    private final class Formula {
        final List<String> tokens = new ArrayList<String>();
        final List<RangeReference> refs = new ArrayList<RangeReference>();
        final Cell cell;
        final RangeReference at;
        int pos;
        String unknown;
        int pending;

        Formula(Cell cell, RangeReference at) {
            this.cell = cell;
            this.at = at;
            for (Matcher m = TOKEN.matcher(cell.getFormula()); m.find();) {
                tokens.add(m.group(1));
            }
            // Evaluated once here only to fill refs and unknown before run orders the formulas;
            // the value is dropped.
            result();
        }

        boolean refersTo(RangeReference r) {
            for (RangeReference x : refs) {
                if (x.intersects(r)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Resets cursor, refs and unknown because run calls it again; expect("") requires every
         * token to be used. Any runtime failure while parsing, such as a failed expect or a bad
         * number, gives #ERROR! and clears unknown, so a malformed formula never raises the
         * unknown-function exception.
         */
        Object result() {
            pos = 0;
            refs.clear();
            unknown = null;
            try {
                Object v = binary("+-");
                expect("");
                return scalar(v);
            } catch (RuntimeException e) {
                unknown = null;
                return new Err("#ERROR!");
            }
        }

        private Object binary(String ops) {
            Object v = ops.equals("+-") ? binary("*/") : unary();
            while (peek().length() == 1 && ops.contains(peek())) {
                v = arith(next().charAt(0), v, ops.equals("+-") ? binary("*/") : unary());
            }
            return v;
        }

        private Object unary() {
            if (peek().equals("-") || peek().equals("+")) {
                // Unary minus is 0 minus the operand; unary plus is dropped.
                return next().equals("-") ? arith('-', ZERO, unary()) : unary();
            }
            String t = next();
            if (t.equals("(")) {
                Object v = binary("+-");
                expect(")");
                return v;
            } else if (t.startsWith("\"")) {
                return t.substring(1, t.length() - 1).replace("\"\"", "\"");
            } else if (t.matches("[0-9.].*")) {
                return Double.valueOf(t);
            } else if (peek().equals("(")) {
                List<Object> args = new ArrayList<Object>();
                for (next(); !peek().equals(")"); args.add(binary("+-"))) {
                    if (!args.isEmpty()) {
                        expect(",");
                    }
                }
                next();
                // Only SUM is known; other names give #NAME? after their arguments were parsed, so
                // those references still count for the ordering.
                if (!t.equalsIgnoreCase("SUM")) {
                    unknown = unknown == null ? t : unknown;
                    return new Err("#NAME?");
                }
                // Plain arguments go through arith; for a reference each cell getCells yields is
                // added, with text skipped and errors passed on, so SUM(A1:A3) over 1, "x" and 2
                // gives 3.
                Object sum = ZERO;
                for (Object a : args) {
                    if (!(a instanceof RangeReference)) {
                        sum = arith('+', sum, a);
                        continue;
                    }
                    CVSheet s = book.getSheet(((RangeReference) a).getSheetIndex());
                    for (int[] rc : s.getCells(((RangeReference) a).getRange())) {
                        Object v = value(s, rc[0], rc[1]);
                        sum = v instanceof String ? sum : arith('+', sum, v);
                    }
                }
                return sum;
            }
            // A reference without a sheet prefix is qualified with this formula's own sheet name
            // before parsing.
            CellRange c = book.getFormulaHandler().parseRange(
                    t.indexOf('!') < 0 ? book.getSheet(at.getSheetIndex()).getName() + "!" + t : t);
            RangeReference r = new RangeReference(book.indexOf(c.getSheetRef().getSheet()), c);
            refs.add(r);
            return r;
        }

        private void expect(String t) {
            if (!next().equals(t)) {
                throw new IllegalArgumentException(t);
            }
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : "";
        }

        private String next() {
            return pos < tokens.size() ? tokens.get(pos++) : "";
        }
    }
}
