package com.tf.calc.view;

import com.tf.cvcalc.doc.Area;

/**
 * Holds a saved and a current range. After commit they are equal until either one changes.
 */
class SelectionState
{
    Area savedRange = new Area();

    Area currentRange = new Area();

    int mode;

    boolean active;

    boolean modified;

    /* copies the saved range into the current range */
    void commit() {
        currentRange.set(savedRange);
    }

    boolean hasChanged()
    {
        return ! savedRange.equals(currentRange);
    }
}
