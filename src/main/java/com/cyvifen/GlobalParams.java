/*
 * Holds process-wide static request parameters and builds the common HTTP parameter map and a
 * request signature from them. Both builders load the static fields from Constants.DEFAULT_PARAMS
 * when gameId is still empty. buildHttpParams also reads device identifiers, guarded by the
 * initialized flag. Login fields are added only once a login result with a token exists.
 */
package com.cyvifen;

import android.content.Context;
import android.text.TextUtils;

import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenParams;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.utils.EncryptUtils;
import com.cyvifen.sdk.utils.oaid.DeviceIdentifier;

import java.util.HashMap;
import java.util.Map;

public class GlobalParams {
    /**
     * Set true after the first identifier read in buildHttpParams and never reset in this class,
     * so imei, androidId and oaid are fetched once per process.
     */
    public static boolean initialized;
    /**
     * Static fields shared by every caller; initParams overwrites all of them except imei,
     * androidId and oaid, which only buildHttpParams fills.
     */
    public static String
            gameId = "",
            channelId = "",
            adId = "",
            imei = Constants.DEFAULT_IMEI,
            androidId = "",
            sdkVersionCode = "",
            sdkVersionName = "",
            versionCode = "",
            packetVersion = "",
            subId = "",
            device = "",
            oaid = "",
            os = "";

    /**
     * 生成公用请求参数
     */
    public static HashMap<String, String> buildHttpParams() {
        // An empty gameId means initParams has not run yet, so defaults are loaded from
        // Constants.DEFAULT_PARAMS using the SDK's current activity.
        if (TextUtils.isEmpty(gameId)) {
            initParams(CyvifenSDK.getInstance().getActivity(), Constants.DEFAULT_PARAMS);
        }
        HashMap<String , String> params = new HashMap<>();
        if (!initialized) {
            CyvifenLog.dLog("get imei", "get imei");
            imei = DeviceUtils.getImei(CyvifenSDK.getInstance().getActivity());
            androidId = DeviceUtils.getAndroidId(CyvifenSDK.getInstance().getActivity());
            // An OAID failure only prints the stack trace: oaid keeps its previous value and
            // initialized is still set, so the read is not retried.
            try {
                oaid = DeviceIdentifier.getOAID(CyvifenSDK.getInstance().getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            initialized = true;
        }
        params.put("game_id", gameId);
        params.put("client_id", channelId);
        params.put("ad_id", adId);
        params.put("imei", imei);
        params.put("android_id", androidId);
        params.put("sdkVersionCode", sdkVersionCode);
        params.put("sdkVersionName", sdkVersionName);
        params.put("versionCode", versionCode);
        params.put("packetVersion", packetVersion);
        params.put("subId", subId);
        params.put("device", device);
        params.put("os", os);
        params.put("oaid", oaid);
        // Server-corrected timestamp in seconds
        params.put("time", (System.currentTimeMillis() / 1000) + Constants.TIME_OFFSET + "");

        LoginResult loginResult = CyvifenSDK.getInstance().getLoginResult();
        // game_uid, client_uid and token are added only when a login result with a non-null token
        // exists; otherwise those keys are absent.
        if (loginResult != null && loginResult.getToken() != null) {
            params.put("game_uid", loginResult.getGame_uid());
            params.put("client_uid", loginResult.getClient_uid());
            params.put("token", loginResult.getToken());
        }
        // Only the logged copy drops the token; the returned map still carries it.
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("token");
        CyvifenLog.dLog("HttpParams", loggedParams.toString());
        return params;
    }


    /**
     * Returns a new map with each value passed through EncryptUtils.urlEncode. Keys are unchanged and the
     * input map is not modified.
     */
    public static Map<String, String> encryptParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result.put(entry.getKey(), EncryptUtils.urlEncode(entry.getValue()));
        }
        return result;
    }

    public static void initParams(Context context, CyvifenParams params) {
        // Numeric getters are turned into strings with + "", and os is always "1".
        gameId = params.getGame_id() + "";
        channelId = params.getCurrChannel();
        adId = params.getADChannel(context) + "";
        sdkVersionCode = params.getSDKVersionCode();
        sdkVersionName = params.getSDKVersionName();
        versionCode = DeviceUtils.getVersionCode(context) + "";
        packetVersion = params.getPacketVersion();
        subId = params.getSubId() + "";
        device = DeviceUtils.getDeviceModel();
        os = "1";
    }

    /**
     * Caller params are added last, so they replace game_id, channel_id, imei or channel_uid on a
     * key clash. The query string is then passed through EncryptUtils.md5Hex.
     */
    public static String buildSignedParams(Map<String, String> params) {
        if (TextUtils.isEmpty(gameId)) {
            initParams(CyvifenSDK.getInstance().getActivity(), Constants.DEFAULT_PARAMS);
        }
        Map<String, String> mergedParams = new HashMap<>();
        mergedParams.put("game_id", gameId);
        // The signature uses the key channel_id for the same channelId value that buildHttpParams
        // sends as client_id.
        mergedParams.put("channel_id", channelId);
        mergedParams.put("imei", imei);

        LoginResult loginResult = CyvifenSDK.getInstance().getLoginResult();
        if (loginResult != null && loginResult.getToken() != null) {
            // The client uid goes in under channel_uid, and only when a token is present.
            mergedParams.put("channel_uid", loginResult.getClient_uid());
        }

        mergedParams.putAll(params);
        return EncryptUtils.md5Hex(ApiStatusManager.toQueryString(mergedParams));
    }
}
