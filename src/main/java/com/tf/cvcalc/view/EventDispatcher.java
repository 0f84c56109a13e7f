package com.tf.cvcalc.view;

import java.util.ArrayList;
import java.util.List;

/** Delivers the edit events of a view to its listeners. */
public class EventDispatcher {
    /** Hears the edit events. */
    public interface Listener {
        void eventFired(int id, Object cell, int offset, int length);
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public void addListener(Listener l) { listeners.add(l); }

    public void fire(int id, Object cell, int offset, int length) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).eventFired(id, cell, offset, length);
        }
    }
}
