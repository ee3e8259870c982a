/*
 * Any Volley error reports the holder's order as failing its check; the error itself is neither
 * inspected nor passed on.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class OrderErrorListener implements Response.ErrorListener {
    public final OrderCallbackHolder holder;

    public OrderErrorListener(OrderCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.data.onCheckResult(holder.orderInfo, false);
    }
}
