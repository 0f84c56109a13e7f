package com.tf.cvcalc.view;

import com.tf.cvcalc.base.ChangeEvent;
import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.SheetActionNotifier;

/** Tells the views that the columns of part of a sheet changed size. */
public class LayoutUpdater {
    public static void refresh(Sheet sheet, Area a, boolean relayout) {
        Area changed = new Area(Math.min(a.getColumnStart(), a.getColumnEnd()),
                Math.min(a.getRowStart(), a.getRowEnd()), Math.max(a.getColumnStart(), a.getColumnEnd()),
                Math.max(a.getRowStart(), a.getRowEnd()));
        SheetActionNotifier.getInstance().propertyChange(new ChangeEvent(sheet, "sizeChanged", relayout, changed));
    }
}
