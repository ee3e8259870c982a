package com.ixlevex.sdk;

/**
 * Receives the domain probe result: the working domain, or the error when none answered.
 */
public interface DomainProbeCallback {
    void onResult(String availableUrl, Exception error);
}
