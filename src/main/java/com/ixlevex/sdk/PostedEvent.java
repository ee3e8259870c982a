/*
 * Holds one posted event object.
 */
package com.ixlevex.sdk;

public final class PostedEvent {

    public final Object event;

    public PostedEvent(EventBus dispatcher, Object event) {
        this.event = event;
    }
}
