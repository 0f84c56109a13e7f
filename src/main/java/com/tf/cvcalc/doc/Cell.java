package com.tf.cvcalc.doc;

/**
 * The content of one cell: a number, a string (an index into the book's
 * string table) or an error value, possibly computed by a formula.
 */
public class Cell {
    public static final short BLANK = 0;
    public static final short NUMBER = 1;
    public static final short STRING = 2;
    public static final short ERROR = 3;

    private short type = BLANK;
    private double number;
    private int stringIndex = -1;
    private String error;
    private String formula;
    private short formatIndex;

    public short getType() { return type; }

    public double getNumber() { return number; }

    public int getStringIndex() { return stringIndex; }

    public String getError() { return error; }

    public void setNumber(double value) {
        type = NUMBER;
        number = value;
    }

    public void setString(int index) {
        type = STRING;
        stringIndex = index;
    }

    public void setError(String error) {
        type = ERROR;
        this.error = error;
    }

    public boolean isFormula() { return formula != null; }

    public String getFormula() { return formula; }

    public void setFormula(String formula) { this.formula = formula; }

    public short getFormatIndex() { return formatIndex; }

    public void setFormatIndex(short formatIndex) { this.formatIndex = formatIndex; }
}
