package com.tf.cvcalc.base;

import java.beans.PropertyChangeEvent;

/**
 * A named change sent between the parts of the program.
 */
public class ChangeEvent extends PropertyChangeEvent {
    private static final long serialVersionUID = 1L;

    public ChangeEvent(Object source, String name, Object oldValue, Object newValue) {
        super(source, name, oldValue, newValue);
    }
}
