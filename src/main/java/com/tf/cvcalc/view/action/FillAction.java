package com.tf.cvcalc.view.action;

import com.tf.cvcalc.doc.Sheet;

/** How a header drag extends the selection. */
public interface FillAction {
    void extendTo(Sheet sheet, int index);
}
