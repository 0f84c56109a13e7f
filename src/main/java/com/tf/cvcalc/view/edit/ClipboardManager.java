package com.tf.cvcalc.view.edit;

/** Holds the program's last copy or cut. */
public class ClipboardManager {
    public static final ClipboardManager shared = new ClipboardManager();

    private ClipContent content;

    public ClipContent getContent() { return content; }

    public void setContent(ClipContent content) { this.content = content; }
}
