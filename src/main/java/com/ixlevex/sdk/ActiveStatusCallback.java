package com.ixlevex.sdk;

/**
 * Receives UrlCheckTask's result: whether the page URL answered 200.
 */
public interface ActiveStatusCallback {
    void active(boolean isActive);
}
