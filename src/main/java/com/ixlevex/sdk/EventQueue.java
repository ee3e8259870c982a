/*
 * A thread-safe singly linked FIFO of PendingPost nodes. offer appends at the tail and wakes any
 * waiting thread, poll takes from the head, and pollTimeout waits up to the given time for an
 * offer before polling.
 */
package com.ixlevex.sdk;

public final class EventQueue {
    public PendingPost head;
    public PendingPost tail;

    public EventQueue() {
    }

    public synchronized PendingPost poll() {
        PendingPost post = this.head;
        if (this.head != null) {
            this.head = this.head.next;
            // Clearing tail once the last node is taken keeps head and tail both null or both set,
            // which offer relies on.
            if (head == null) {
                tail = null;
            }
        }
        return post;
    }

    public synchronized PendingPost pollTimeout(int milliSecond) throws InterruptedException {
        if (head == null) {
            // wait can also end on timeout or a spurious wakeup, so the poll that follows may
            // still return null.
            wait(milliSecond);
        }
        return poll();
    }

    public void offer(PendingPost post) {
        if (post == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        synchronized (this) {
            if (tail != null) {
                tail.next = post;
                tail = post;
            } else if (head == null) {
                head = tail = post;
            } else {
                throw new IllegalStateException("Head present, but no tail");
            }
            notifyAll();
        }
    }

}
