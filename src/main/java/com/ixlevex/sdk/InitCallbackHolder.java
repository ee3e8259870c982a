package com.ixlevex.sdk;

/**
 * Carries the api/AppInit request's callback to its success and error listeners.
 */
public class InitCallbackHolder {
    public final InitResponseCallback callback;

    public InitCallbackHolder(InitResponseCallback callback) {
        this.callback = callback;
    }
}
