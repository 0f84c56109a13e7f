/*
 * Treats a mouse event as a context-menu click when it is the platform's popup trigger or uses the
 * right button.
 */
package com.tf.common.swing;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Mouse event helpers. */
public class MouseUtil {
    public static boolean isPopupClick(MouseEvent e) {
        return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
    }
}
