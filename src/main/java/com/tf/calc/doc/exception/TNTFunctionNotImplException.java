package com.tf.calc.doc.exception;

/** A formula calls a function the engine does not know. */
public class TNTFunctionNotImplException extends CalculationException {
    public TNTFunctionNotImplException(String functionName) { super("Function not implemented: " + functionName); }
}
