package com.cyvifen;

import android.text.TextUtils;

/**
 * Holds the channel server's API domain, as a base URL ending in "/".
 */
public class HostManager {
    private static String domain = Constants.HOST_URL;

    public static String getDomain() {
        return domain;
    }

    /**
     * A bare host name gets "https://"; a missing trailing "/" is added.
     */
    public static void setDomain(String value) {
        if (TextUtils.isEmpty(value)) return;
        String url = value.trim();
        if (!url.contains("://")) url = "https://" + url;
        domain = url.endsWith("/") ? url : url + "/";
    }
}
