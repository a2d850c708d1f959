package com.ali.zw.jupiter.message;

/**
 * Shows (or hides) the title bar's close button, once a page has history to go back through.
 */
public class CloseVisibleEvent {
    public final boolean visible;

    public CloseVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
