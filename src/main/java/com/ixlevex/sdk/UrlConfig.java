package com.ixlevex.sdk;

/**
 * The API and H5 page hosts, both built from the current domain (the first probe domain until the
 * domain check sets one). Both end with a slash.
 */
public class UrlConfig {
    public static String domain = "primary-api.example";
    public static String apiHost = "https://api." + domain + "/";
    public static String host = "https://h5." + domain + "/";

    public static void setDomain(String newDomain) {
        domain = newDomain;
        apiHost = "https://api." + newDomain + "/";
        host = "https://h5." + newDomain + "/";
        Logger.log("setDomain", apiHost);
    }
}
