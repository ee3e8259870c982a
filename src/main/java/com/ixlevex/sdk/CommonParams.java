package com.ixlevex.sdk;

import android.os.Build;

import com.ixlevex.sdk.open.LoginInfo;
import com.ixlevex.sdk.open.SDKApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries: app, channel, device, server-adjusted time and, when
 * logged in, the account.
 */
public class CommonParams {
    public static String deviceId;

    public static HashMap<String, String> getBaseParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", SdkConfig.metaInfo.appId);
        map.put("client_id", SdkConfig.metaInfo.clientId);
        map.put("device_id", deviceId);
        map.put("package_name", SDKApp.getContext().getPackageName());
        map.put("os", "android");
        map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        map.put("model", String.valueOf(Build.MODEL));
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000 + SdkConfig.timeOffset));
        LoginInfo loginInfo = AccountManager.InstanceHolder.INSTANCE.loginInfo;
        if (loginInfo != null) {
            map.put("uid", loginInfo.getUid());
            map.put("token", loginInfo.getToken());
        }
        return map;
    }

    /**
     * The signed parameters, as the H5 page sends them with its own requests.
     */
    public static Map<String, String> getRequestParams() {
        return SdkUtil.signRequestParams(null);
    }
}
