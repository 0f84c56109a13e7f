package com.tf.cvcalc.view.action;

import com.tf.cvcalc.view.BookView;

/** What a header does when a drag with the move cursor ends. */
public interface MoveAction {
    void moveTo(BookView view, int index);
}
