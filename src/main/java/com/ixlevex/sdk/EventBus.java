/*
 * Keeps two maps under the bus lock: event type to its subscriptions sorted by descending
 * priority, and subscriber to the types it registered, which unregister uses to find what to
 * remove. register scans the subscriber's classes by reflection outside the lock and takes the
 * lock only to insert. post copies the matching subscriptions under the lock and invokes them
 * after releasing it. Queued deliveries come back through dispatch, which skips subscriptions
 * unregistered in the meantime.
 */
package com.ixlevex.sdk;

import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBusException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-package event bus. register collects the subscriber's public @EventSubscribe methods (one
 * parameter: the event type); post hands an event to every subscription whose type it is an
 * instance of, higher priority first: MAIN and MAIN_ORDERED on the main thread, other thread modes
 * on the posting thread. An event nobody takes is posted again wrapped in a PostedEvent.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    /**
     * Double-checked locking; volatile makes the fully built instance visible to threads that skip
     * the synchronized block.
     */
    private static volatile EventBus defaultInstance;

    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByType = new HashMap<>();
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /**
     * Queues deliveries that must run on the main thread and later hands them back to dispatch.
     */
    private final Poster mainPoster = new PosterFactory().createPoster(this);

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        List<Subscription> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Walks up from the subscriber's own class and stops at the first java, javax or android
        // class, so superclass handlers are found but framework classes are not scanned.
        for (Class<?> clazz = subscriber.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                EventSubscribe annotation = method.getAnnotation(EventSubscribe.class);
                if (annotation == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                int modifiers = method.getModifiers();
                // A malformed annotated method throws at registration rather than failing later at
                // delivery.
                if (params.length != 1 || !Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)) {
                    throw new EventBusException("@EventSubscribe method " + method
                            + " must be public, non-static and have exactly one parameter");
                }
                // A method overridden in a subclass is registered once, from the subclass.
                if (seen.add(method.getName() + ">" + params[0].getName())) {
                    found.add(new Subscription(subscriber, method, params[0], annotation.threadMode(), annotation.priority()));
                }
            }
        }
        // A subscriber with no handlers is rejected before the lock is taken, so nothing is left
        // half-registered.
        if (found.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriber.getClass()
                    + " has no public methods with the @EventSubscribe annotation");
        }
        synchronized (this) {
            // Registering the same object twice throws. The check and the inserts share one lock,
            // so two threads cannot both add it.
            if (typesBySubscriber.containsKey(subscriber)) {
                throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
            }
            List<Class<?>> types = new ArrayList<>();
            for (Subscription subscription : found) {
                CopyOnWriteArrayList<Subscription> list = subscriptionsByType.get(subscription.eventType);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    subscriptionsByType.put(subscription.eventType, list);
                }
                int index = 0;
                // Skips every entry with equal or higher priority, so ties keep registration
                // order. Example: with priorities 5, 3, 3, a new 3 gets index 3 (the end) and a
                // new 4 gets index 1.
                while (index < list.size() && list.get(index).priority >= subscription.priority) {
                    index++;
                }
                list.add(index, subscription);
                types.add(subscription.eventType);
            }
            typesBySubscriber.put(subscriber, types);
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Class<?>> types = typesBySubscriber.remove(subscriber);
        if (types == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> type : types) {
            CopyOnWriteArrayList<Subscription> list = subscriptionsByType.get(type);
            // CopyOnWriteArrayList iterates a snapshot, so removing during the loop is allowed and
            // posts already holding the list are unaffected.
            for (Subscription subscription : list) {
                if (subscription.subscriber == subscriber) {
                    // Cleared so that deliveries already queued on the main poster are dropped in
                    // dispatch.
                    subscription.active = false;
                    list.remove(subscription);
                }
            }
        }
    }

    public void post(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            // Each type is matched with isInstance, so a subscription for a supertype or interface
            // also receives the event. Each type's list keeps its priority order, while lists of
            // different types are appended in map iteration order.
            for (Map.Entry<Class<?>, CopyOnWriteArrayList<Subscription>> entry : subscriptionsByType.entrySet()) {
                if (entry.getKey().isInstance(event)) {
                    targets.addAll(entry.getValue());
                }
            }
        }
        if (targets.isEmpty()) {
            Log.d(TAG, "No subscribers registered for event " + event.getClass());
            // The instanceof check stops recursion: an unclaimed PostedEvent is only logged.
            if (!(event instanceof PostedEvent)) {
                post(new PostedEvent(this, event));
            }
            return;
        }
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription subscription : targets) {
            switch (subscription.threadMode) {
                case MAIN:
                    if (mainThread) {
                        invoke(subscription, event);
                    } else {
                        mainPoster.deliver(subscription, event);
                    }
                    break;
                case MAIN_ORDERED:
                    // Always queued, even on the main thread, so the handler runs after the
                    // current post returns and in queue order.
                    mainPoster.deliver(subscription, event);
                    break;
                // Every other thread mode runs synchronously on the posting thread.
                default:
                    invoke(subscription, event);
                    break;
            }
        }
    }

    /**
     * Delivers a queued event (called by the poster on its thread) and recycles the entry.
     */
    public void dispatch(PendingPost pendingPost) {
        Object event = pendingPost.payload;
        Subscription subscription = pendingPost.owner;
        // Payload and owner are read before the entry is recycled.
        PendingPost.recycle(pendingPost);
        if (subscription.active) {
            invoke(subscription, event);
        }
    }

    private void invoke(Subscription subscription, Object event) {
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
