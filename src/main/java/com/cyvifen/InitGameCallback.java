/*
 * Parses the game-init response into an InitInfo, with an optional notice, and passes it to
 * InitCallback.onSuccess. Request errors and JSON errors both go to onFailed, each with a fixed
 * message prefix.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class InitGameCallback implements RequestCallback {
    private final InitCallback callback;

    public InitGameCallback(RequestManager requestManager, InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        CyvifenLog.eLog("RequestManager", "\u521d\u59cb\u5316\u6e38\u620f\u5931\u8d25->" + error);
        callback.onFailed("\u521d\u59cb\u5316\u6e38\u620f\u5931\u8d25->" + error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            InitInfo info = new InitInfo();
            // app_version, pack_state and sdk_version are required; each goes through the same
            // setValue call in this order, and a missing key throws into the catch.
            info.setValue(json.getString("app_version"));
            info.setValue(json.getString("pack_state"));
            info.setValue(json.getString("sdk_version"));
            // notice is optional, but once it is present, both its ntp and url keys are required.
            if (json.has("notice")) {
                JSONObject notice = json.getJSONObject("notice");
                InitInfo.Notice noticeInfo = new InitInfo.Notice();
                noticeInfo.setNtp(notice.getString("ntp"));
                noticeInfo.setUrl(notice.getString("url"));
                info.setNotice(noticeInfo);
            }
            callback.onSuccess(info);
        } catch (JSONException e) {
            CyvifenLog.eLog("RequestManager", "\u8fd4\u56de\u6570\u636e\u5f02\u5e38->" + e.getMessage());
            callback.onFailed("\u8fd4\u56de\u6570\u636e\u5f02\u5e38->" + e.getMessage());
        }
    }
}
