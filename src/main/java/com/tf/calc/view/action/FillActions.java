package com.tf.calc.view.action;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.action.FillAction;

/** The fill actions of the headers: extend the selection to whole columns. */
public class FillActions {
    public static final FillAction COLUMN = new FillAction() {
        public void extendTo(Sheet sheet, int index) {
            sheet.getSelection().extendTo(sheet.getMaxRow(), Math.max(0, Math.min(index, sheet.getMaxColumn())));
        }
    };
}
