/*
 * Handles a failed activation request by writing the Volley error's message to the log; nothing
 * else is done with the failure.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class ActivationErrorListener implements Response.ErrorListener {
    public ActivationErrorListener(ListenerHolder holder) {}

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.log("激活失败：" + volleyError.getMessage());
    }
}
