package com.tf.calc.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.tf.calc.ctrl.mode.InputMode;
import com.tf.calc.doc.CalcSheet;

/**
 * The controller of a sheet view: whether editing is blocked, and what the
 * view does when the cell data is out of sync.
 */
public class SheetController implements PropertyChangeListener {
    private final SheetView view;
    private boolean editBlocked;

    public SheetController(SheetView view) { this.view = view; }

    public CalcSheet getSheet() { return view.getSheet(); }

    public boolean isSelectable() { return !editBlocked; }

    public boolean isEditBlocked() { return editBlocked; }

    public void setEditBlocked(boolean blocked) {
        editBlocked = blocked;
        InputMode.setLocked(blocked);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if ("cellDataUnsync".equals(e.getPropertyName())) {
            view.refresh();
        } else if ("editBlocked".equals(e.getPropertyName())) {
            setEditBlocked(((Boolean) e.getNewValue()).booleanValue());
        }
    }
}
