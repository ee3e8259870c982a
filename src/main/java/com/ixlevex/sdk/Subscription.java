package com.ixlevex.sdk;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * One @EventSubscribe method of a registered subscriber. active turns false on unregister, so
 * events still queued for it are dropped.
 */
public final class Subscription {
    public final Object subscriber;
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public volatile boolean active = true;

    public Subscription(Object subscriber, Method method, Class<?> eventType, ThreadMode threadMode, int priority) {
        this.subscriber = subscriber;
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
    }
}
