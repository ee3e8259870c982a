/*
 * Adapts role-submission request results to a StringCallback. The raw response is passed on after
 * a debug log. Errors are logged and forwarded with a fixed message prefix.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

public class SubmitRoleCallback implements RequestCallback {
    private final StringCallback callback;

    public SubmitRoleCallback(RequestManager requestManager, StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        CyvifenLog.eLog("RequestManager", "\u4fdd\u5b58\u89d2\u8272\u4fe1\u606f\u5931\u8d25->" + error);
        callback.onFailed("\u4fdd\u5b58\u89d2\u8272\u4fe1\u606f\u5931\u8d25->" + error);
    }

    @Override
    public void onSuccess(String response) {
        CyvifenLog.dLog("RequestManager", "\u63d0\u4ea4\u89d2\u8272\u6210\u529f->" + response);
        callback.onSuccess(response);
    }
}
