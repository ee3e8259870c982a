package com.ixlevex.sdk;

/**
 * Outcome of the one-tap phone login for the H5 page: the validated account JSON, or "" when the
 * login failed.
 */
public class CmccLoginEvent {
    public final String result;

    public CmccLoginEvent(String result) {
        this.result = result;
    }
}
