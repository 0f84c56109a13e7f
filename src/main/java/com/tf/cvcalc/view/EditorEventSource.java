package com.tf.cvcalc.view;

/** The view whose edits an editor reports; the sheet view is one. */
public interface EditorEventSource {
}
