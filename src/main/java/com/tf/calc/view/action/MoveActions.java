/*
 * A header move action that scrolls the view so the dragged-to column, clamped to the sheet, is
 * visible, then refreshes the view.
 */
package com.tf.calc.view.action;

import com.tf.calc.view.SheetView;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.action.MoveAction;

/** The move actions of the headers: scroll the dragged-to column into view. */
public class MoveActions {
    public static final MoveAction COLUMN = new MoveAction() {
        public void moveTo(BookView view, int index) {
            Sheet sheet = view.getSheet();
            int column = Math.max(0, Math.min(index, sheet.getMaxColumn()));
            int left = Math.min(sheet.getLeftColumn(), column);
            int width = ((SheetView) view).getColumnHeader().getWidth();
            // The left edge moves right one column at a time until the span from it to the end of
            // the target fits the header width, but never past the target.
            while (left < column && sheet.getColumnPosition(left, column + 1) > width) {
                left++;
            }
            sheet.setLeftColumn(left);
            ((SheetView) view).refresh();
        }
    };
}
