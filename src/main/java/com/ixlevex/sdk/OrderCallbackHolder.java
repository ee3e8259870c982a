/*
 * Holds an order callback together with the order it reports on; the order is set separately.
 */
package com.ixlevex.sdk;

import com.ixlevex.sdk.open.OrderInfo;

public class OrderCallbackHolder extends Result<OrderCallback> {
    public OrderInfo orderInfo;

    public OrderCallbackHolder(OrderCallback callback) {
        data = callback;
    }
}
