/*
 * Applies a plain-text host response: a non-empty body becomes the domain through HostManager. The
 * StringCallback gets onSuccess("") in every case, even after a request error, which is only
 * logged.
 */
package com.cyvifen;

import android.text.TextUtils;

import com.cyvifen.sdk.open.CyvifenLog;

public class HostResultCallback implements HttpCallback {
    private final StringCallback callback;

    public HostResultCallback(RequestManager requestManager, StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String body, Exception error) {
        if (error != null) {
            ErrorLogger.log(error.getMessage());
            callback.onSuccess("");
            return;
        }
        CyvifenLog.dLog("RequestManager", "CheckHost->" + body);
        if (!TextUtils.isEmpty(body)) {
            HostManager.setDomain(body);
        }
        callback.onSuccess("");
    }
}
