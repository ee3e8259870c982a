/*
 * A single-method contract for handing data to a subscription.
 */
package com.ixlevex.sdk;

public interface Poster {
    void deliver(Subscription subscription, Object data);
}
