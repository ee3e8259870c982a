package com.ixlevex.sdk;

/**
 * Text typed in the InputDialog, posted on the default EventBus for the page.
 */
public class InputContentEvent {
    public final String content;

    public InputContentEvent(String content) {
        this.content = content;
    }
}
