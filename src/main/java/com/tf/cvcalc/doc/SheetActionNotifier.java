/*
 * A single shared instance keeps a list of PropertyChangeListener objects and forwards each event
 * to all of them in the order they registered. No listener is ever removed here, and a listener
 * added twice is called twice.
 */
package com.tf.cvcalc.doc;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes sheet actions, such as "sizeChanged", on to the listeners that
 * registered for them.
 */
public class SheetActionNotifier {
    private static final SheetActionNotifier instance = new SheetActionNotifier();

    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

    public static SheetActionNotifier getInstance() { return instance; }

    public void addListener(PropertyChangeListener l) { listeners.add(l); }

    public void propertyChange(PropertyChangeEvent e) {
        // Iterates over a snapshot, so a listener may register another one during the call without
        // a ConcurrentModificationException; the new listener first hears the next event.
        PropertyChangeListener[] copy = listeners.toArray(new PropertyChangeListener[listeners.size()]);
        for (int i = 0; i < copy.length; i++) {
            copy[i].propertyChange(e);
        }
    }
}
