/*
 * Handles the host-check response. It stores the server clock offset when a timestamp is present.
 * It then sets the domain through HostManager and reports success. A request error, an empty
 * domain or unparsable JSON makes it fall back through RequestManager.fallbackDomain instead.
 */
package com.cyvifen;

import android.text.TextUtils;

import com.cyvifen.sdk.open.CyvifenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HostCheckCallback implements RequestCallback {
    private final RequestManager requestManager;
    private final StringCallback callback;

    public HostCheckCallback(RequestManager requestManager, StringCallback callback) {
        this.requestManager = requestManager;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        RequestManager.fallbackDomain(requestManager, callback);
    }

    @Override
    public void onSuccess(String response) {
        try {
            CyvifenLog.dLog(response);
            JSONObject json = new JSONObject(response);
            if (json.has("timestamp")) {
                String ts = json.optString("timestamp");
                // Example: ts "1000100" with a local time of 1000000 s gives TIME_OFFSET 100,
                // which buildHttpParams adds to every "time" value.
                if (!TextUtils.isEmpty(ts)) {
                    // Difference between server time and local time, in seconds
                    Constants.TIME_OFFSET = Long.parseLong(ts) - System.currentTimeMillis() / 1000;
                }
            }
            // When the response has no domain key, this method invokes neither the success
            // callback nor the fallback.
            if (json.has("domain")) {
                String domain = json.getString("domain");
                if (!TextUtils.isEmpty(domain)) {
                    HostManager.setDomain(domain);
                    callback.onSuccess("");
                } else {
                    RequestManager.fallbackDomain(requestManager, callback);
                }
            }
        } catch (JSONException e) {
            RequestManager.fallbackDomain(requestManager, callback);
        }
    }
}
