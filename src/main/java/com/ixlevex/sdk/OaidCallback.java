package com.ixlevex.sdk;

/**
 * Receives a looked-up device id, or why the lookup failed.
 */
public interface OaidCallback {
    void onSuccess(String id);

    void onError(Exception e);
}
