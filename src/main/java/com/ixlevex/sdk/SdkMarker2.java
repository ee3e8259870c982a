package com.ixlevex.sdk;

/**
 * Receives the domain probe result: the working domain, or the error when none answered.
 */
public interface SdkMarker2 {
    void onResult(String availableUrl, Exception error);
}
