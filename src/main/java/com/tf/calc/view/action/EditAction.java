package com.tf.calc.view.action;

import com.tf.calc.view.edit.ActionParams;

/** An edit command on the cells its parameters name. */
public interface EditAction {
    void perform(ActionParams params);
}
