package com.ixlevex.sdk;

import android.content.Context;

/**
 * The game's settings from the manifest meta-data: the app id and key (STAppId, STAppKey), the
 * channel (clientId) and the reporters' ids, each under the key of its field name.
 */
public class MetaInfo {
    public final String appId;
    public final String appKey;
    public final String clientId;
    public final String reportAppId;
    public final String appLogId;
    public final String ttAppid;
    public final String turboId;
    public final String ksAppid;
    public final String ksAppName;
    public final String gdtId;
    public final String gdtAppid;
    public final String gdtSecretKey;

    public MetaInfo(Context context) {
        appId = SdkUtil.getMetaData(context, "STAppId");
        appKey = SdkUtil.getMetaData(context, "STAppKey");
        clientId = SdkUtil.getMetaData(context, "clientId");
        reportAppId = SdkUtil.getMetaData(context, "reportAppId");
        appLogId = SdkUtil.getMetaData(context, "appLogId");
        ttAppid = SdkUtil.getMetaData(context, "ttAppid");
        turboId = SdkUtil.getMetaData(context, "turboId");
        ksAppid = SdkUtil.getMetaData(context, "ksAppid");
        ksAppName = SdkUtil.getMetaData(context, "ksAppName");
        gdtId = SdkUtil.getMetaData(context, "gdtId");
        gdtAppid = SdkUtil.getMetaData(context, "gdtAppid");
        gdtSecretKey = SdkUtil.getMetaData(context, "gdtSecretKey");
    }
}
