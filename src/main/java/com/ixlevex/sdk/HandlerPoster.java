/*
 * Queues events for delivery on the thread of the given Looper and drains them inside handler
 * messages. deliver enqueues under the object lock and sends a message only when no drain is
 * already active. handleMessage dispatches queued posts until the queue is empty or the time
 * budget runs out, then posts a fresh message so the looper can serve other work before draining
 * continues.
 */
package com.ixlevex.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

public class HandlerPoster extends Handler implements Poster {
    public final EventBus dispatcher;
    public boolean handlerActive;
    public final int maxMillisInHandle;
    public final EventQueue queue;

    public HandlerPoster(EventBus dispatcher, Looper looper, int maxMillisInHandle) {
        super(looper);
        this.dispatcher = dispatcher;
        this.maxMillisInHandle = maxMillisInHandle;
        this.queue = new EventQueue();
    }

    @Override
    public void deliver(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            this.queue.offer(pendingPost);
            if (!this.handlerActive) {
                this.handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = this.queue.poll();
                if (pendingPost == null) {
                    // Rechecking under the lock keeps a post that deliver offered between the two
                    // polls from being stranded, because deliver sends no message while
                    // handlerActive is still true.
                    synchronized (this) {
                        pendingPost = this.queue.poll();
                        if (pendingPost == null) {
                            this.handlerActive = rescheduled;
                            return;
                        }
                    }
                }
                this.dispatcher.dispatch(pendingPost);
                // Yield the looper once the time budget is spent and continue in a new message
                if (SystemClock.uptimeMillis() - started >= this.maxMillisInHandle) {
                    if (sendMessage(obtainMessage())) {
                        rescheduled = true;
                        return;
                    }
                    throw new EventBusException("Could not send handler message");
                }
            }
        } finally {
            // If dispatch throws, rescheduled is still false, so the flag is cleared and the next
            // deliver sends a new message.
            this.handlerActive = rescheduled;
        }
    }
}
