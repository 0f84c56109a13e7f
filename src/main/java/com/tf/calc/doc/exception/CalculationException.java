package com.tf.calc.doc.exception;

/** A recalculation of formulas could not be completed. */
public class CalculationException extends Exception {
    public CalculationException(String message) { super(message); }
}
