/*
 * A queue node that carries a payload and its subscription, reused through a shared pool. obtain
 * takes the last pooled node, or makes a new one when the pool is empty. recycle clears a node's
 * references before pooling it, so the pool holds no payloads.
 */
package com.ixlevex.sdk;

import java.util.ArrayList;
import java.util.List;

public final class PendingPost {
    public static final List<PendingPost> pool = new ArrayList<>();

    public Object payload;
    public Subscription owner;
    public PendingPost next;

    public PendingPost(Object payload, Subscription owner) {
        this.payload = payload;
        this.owner = owner;
    }

    public static PendingPost obtain(Subscription owner, Object payload) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.payload = payload;
                pendingPost.owner = owner;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(payload, owner);
    }

    public static void recycle(PendingPost pendingPost) {
        pendingPost.payload = null;
        pendingPost.owner = null;
        pendingPost.next = null;
        synchronized (pool) {
            // The pool is capped at 10000 nodes; any node beyond that is left to the garbage
            // collector.
            if (pool.size() < 10000) {
                pool.add(pendingPost);
            }
        }
    }
}
