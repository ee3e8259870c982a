/*
 * Online-check callback that only logs on success; errors are ignored and the RequestManager
 * argument is not kept.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

public class OnlineCheckCallback implements RequestCallback {
    public OnlineCheckCallback(RequestManager requestManager) {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(String response) {
        CyvifenLog.dLog("Check Online Success");
    }
}
