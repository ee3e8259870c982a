/*
 * Converts a login-verification response into a successful LoginResult for the LoginCallback.
 * Request errors and unparsable bodies go to onFailed, each with a fixed message prefix.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.CyvifenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVerifyCallback implements RequestCallback {
    private final LoginCallback callback;

    public LoginVerifyCallback(RequestManager requestManager, LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        CyvifenLog.eLog("RequestManager", "\u767b\u5f55\u6821\u9a8c\u5931\u8d25->" + error);
        callback.onFailed("\u767b\u5f55\u6821\u9a8c\u5931\u8d25->" + error);
    }

    @Override
    public void onSuccess(String response) {
        CyvifenLog.dLog("RequestManager", "\u767b\u5f55\u6821\u9a8c\u6210\u529f");
        try {
            // Only a body that is not a JSON object reaches the catch; the fields use optString,
            // so missing keys become "" rather than failing.
            JSONObject json = new JSONObject(response);
            LoginResult result = new LoginResult();
            result.setGame_uid(json.optString("game_uid"));
            result.setClient_uid(json.optString("client_uid"));
            result.setToken(json.optString("token"));
            result.setExtension(json.optString("extension"));
            // suc is set true for any parseable body, even one without a token.
            result.setSuc(true);
            callback.onSuccess(result);
        } catch (JSONException e) {
            CyvifenLog.dLog("RequestManager", "\u767b\u5f55\u6821\u9a8c\u6570\u636e\u5f02\u5e38->" + e.getMessage());
            callback.onFailed("\u767b\u5f55\u6821\u9a8c\u6570\u636e\u5f02\u5e38->" + e.getMessage());
        }
    }
}
