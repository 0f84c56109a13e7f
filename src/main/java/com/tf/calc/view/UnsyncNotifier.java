package com.tf.calc.view;

import com.tf.cvcalc.base.ChangeEvent;

/**
 * Tells the sheet controller that the cell data is out of sync and that
 * editing is no longer blocked.
 */
class UnsyncNotifier implements Runnable {
    final SheetHolder owner;

    UnsyncNotifier(final SheetHolder owner) {
        this.owner = owner;
    }

    /**
     * Reports cell data as unsynced first, then lifts the edit block with the new value false.
     */
    public void run() {
        owner.sheetView.getSheetController().propertyChange(new ChangeEvent(this, "cellDataUnsync", null, null));

        owner.sheetView.getSheetController().propertyChange(new ChangeEvent(this, "editBlocked", null,
                new Boolean(false)));
    }
}
