package com.tf.cvcalc.view;

/** Takes the edit events of a view; no part of the program listens to them. */
public class EventDispatcher {
    public void fire(int id, Object cell, int offset, int length) {
    }
}
