/*
 * Turns an order-check response into a boolean for the holder's callback: code 1 counts as passed,
 * any other code as failed, and the same order info is passed back.
 */
package com.ixlevex.sdk;

public class OrderResponseListener implements Response.SuccessListener {
    public final OrderCallbackHolder holder;

    public OrderResponseListener(OrderCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        if (response.getCode() == 1) {
            holder.data.onCheckResult(holder.orderInfo, true);
        } else {
            holder.data.onCheckResult(holder.orderInfo, false);
        }
    }
}
