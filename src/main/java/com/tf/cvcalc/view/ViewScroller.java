/*
 * Scrolls the view's sheet so a cell lies within the visible rows and columns, on each axis that
 * adjust allows; the base adjust allows both. scrollToActive does this for the active cell.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;

/** Keeps a cell in sight on the axes that adjust allows. */
public class ViewScroller {
    protected BookView view;

    public ViewScroller(BookView view) { this.view = view; }

    public void scrollToActive() {
        Selection sel = view.getSheet().getSelection();
        scrollTo(sel.getActiveRow(), sel.getActiveColumn(), false);
    }

    public void scrollTo(int row, int column, boolean force) {
        Sheet sheet = view.getSheet();
        ScrollMove move = adjust(new ScrollMove(force, force), force);
        if (move.isScrolling(true)) {
            sheet.setLeftColumn(first(column, sheet.getLeftColumn(), sheet.getVisibleColumnCount()));
        }
        if (move.isScrolling(false)) {
            sheet.setTopRow(first(row, sheet.getTopRow(), sheet.getVisibleRowCount()));
        }
    }

    private static int first(int index, int first, int count) {
        // Makes the smallest shift. A cell before the first visible becomes first, and one past
        // the end becomes last: index 30, first 10, count 15 gives 16. Otherwise first stays.
        return index < first ? index : index >= first + count ? index - count + 1 : first;
    }

    protected ScrollMove adjust(ScrollMove requested, boolean force) { return new ScrollMove(true, true); }
}
