/*
 * An immutable pair of flags telling whether a scroll moves columns and whether it moves rows.
 */
package com.tf.cvcalc.view;

/** The axes a scroll moves (horizontal: columns); withScrolling returns a copy. */
public class ScrollMove {
    private final boolean horizontal;
    private final boolean vertical;

    public ScrollMove(boolean horizontal, boolean vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public boolean isScrolling(boolean horizontal) { return horizontal ? this.horizontal : vertical; }

    public ScrollMove withScrolling(boolean horizontal, boolean scroll) {
        // Replaces only the named axis: withScrolling(true, false) on (true, true) gives (false,
        // true).
        return new ScrollMove(horizontal ? scroll : this.horizontal, horizontal ? vertical : scroll);
    }
}
