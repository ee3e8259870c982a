/*
 * Logs a fixed message when the activation request succeeds, without reading the response object.
 */
package com.ixlevex.sdk;

public class ActivationSuccessListener implements Response.SuccessListener {
    public ActivationSuccessListener(ListenerHolder holder) {}

    @Override
    public void onResponse(Object response) {
        Logger.log("激活成功");
    }
}
