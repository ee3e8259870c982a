package com.ixlevex.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The SDK's shared settings: the manifest meta-data (load), the switch and session config from
 * api/AppInit, the server time offset and the page retry counters.
 */
public class SdkConfig {
    public static MetaInfo metaInfo;
    public static InitResponse.SwitchConfig switchConfig = new InitResponse.SwitchConfig();
    public static InitResponse.UserSession userSession = new InitResponse.UserSession();
    public static List<String> loginErrorMessages = new ArrayList<>();
    /** Server time minus device time, in seconds. */
    public static long timeOffset;
    public static boolean initReady;
    public static boolean permissionRequired;
    public static int pageErrorRetries;
    public static int pageTimeoutRetries;
    public static String cmccAppId;
    public static String cmccAppKey;
    public static boolean privacyUnchecked;
    public static String defaultDeviceId;

    /**
     * Opens the preferences and reads the meta-data; the device id is made once and kept.
     */
    public static void load(Context context) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        prefsHelper.prefs = context.getSharedPreferences("ixlevex_sdk", Context.MODE_PRIVATE);
        prefsHelper.editor = prefsHelper.prefs.edit();
        metaInfo = new MetaInfo(context);
        cmccAppId = SdkUtil.getMetaData(context, "cmccAppId");
        cmccAppKey = SdkUtil.getMetaData(context, "cmccAppKey");
        defaultDeviceId = prefsHelper.prefs.getString("device_id", "");
        if (TextUtils.isEmpty(defaultDeviceId)) {
            defaultDeviceId = UUID.randomUUID().toString();
            prefsHelper.editor.putString("device_id", defaultDeviceId).commit();
        }
        CommonParams.deviceId = defaultDeviceId;
    }
}
