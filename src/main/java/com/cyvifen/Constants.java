package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenParams;

/**
 * Channel server addresses, SDK version and process-wide values shared by the requests.
 */
public class Constants {
    /** Entry host of the channel server; the host check there names the API domain. */
    public static final String HOST_URL = "https://channel.cyvifen.example/";
    /** Answers the API domain as plain text when the host check fails. */
    public static final String BACKUP_HOST_URL = "https://backup.cyvifen.example/domain";
    public static final String SDK_VERSION_CODE = "1";
    public static final String SDK_VERSION_NAME = "1.0.0";
    public static final String DEFAULT_IMEI = "000000000000000";
    /** Loaded from the manifest meta-data by CyvifenSDK.init. */
    public static final CyvifenParams DEFAULT_PARAMS = new CyvifenParams();
    /** Server time minus local time, in seconds. */
    public static long TIME_OFFSET = 0;
}
