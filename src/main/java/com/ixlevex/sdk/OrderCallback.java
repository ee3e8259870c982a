package com.ixlevex.sdk;

import com.ixlevex.sdk.open.OrderInfo;

/**
 * Receives whether a checked order has been paid.
 */
public interface OrderCallback {
    void onCheckResult(OrderInfo order, boolean state);
}
