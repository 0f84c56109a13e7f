package com.tf.cvcalc.view;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import com.tf.calc.view.SheetView;

/** Installs a subclass's key map on a sheet view with an action for every bound name. */
public abstract class BaseCalcKeyBindings {
    protected abstract InputMap createInputMap(JComponent c);

    public void install(SheetView view) {
        InputMap keys = createInputMap(view);
        view.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, keys);
        view.setFocusTraversalKeysEnabled(false);
        for (KeyStroke key : keys.keys()) {
            view.getActionMap().put(keys.get(key), CalcActions.get(keys.get(key)));
        }
    }
}
