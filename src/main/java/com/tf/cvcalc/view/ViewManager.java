package com.tf.cvcalc.view;

/** Keeps the context of the view that was opened last. */
public class ViewManager {
    private static BookContext current;

    public static BookContext getCurrentContext() { return current; }

    public static void setCurrentContext(BookContext context) { current = context; }
}
