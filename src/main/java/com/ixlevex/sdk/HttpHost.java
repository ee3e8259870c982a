package com.ixlevex.sdk;

/**
 * Carries the api/AppInit request's callback to its success and error listeners.
 */
public class HttpHost {
    public final InitResponseCallback callback;

    public HttpHost(InitResponseCallback callback) {
        this.callback = callback;
    }
}
