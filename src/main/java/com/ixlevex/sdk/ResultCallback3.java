package com.ixlevex.sdk;

public interface ResultCallback3 {
    /**
     * Hands the data to the given subscription.
     */
    void deliver(Subscription subscription, Object data);
}
