/*
 * Holds a sheet-level enabled flag and a set of locked column indexes. getColumnProtection returns
 * this same object, so the column locks and the sheet flag live together. A column counts as
 * locked only while its index is in the set.
 */
package com.tf.cvcalc.doc;

import java.util.HashSet;
import java.util.Set;

/**
 * The protection of a sheet and of its columns.
 */
public class Protection {
    private boolean enabled;
    private final Set<Integer> lockedColumns = new HashSet<Integer>();

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public Protection getColumnProtection() { return this; }

    public boolean isLocked(int column) { return lockedColumns.contains(Integer.valueOf(column)); }

    public void setLocked(int column, boolean locked) {
        if (locked) {
            lockedColumns.add(Integer.valueOf(column));
        } else {
            lockedColumns.remove(Integer.valueOf(column));
        }
    }
}
