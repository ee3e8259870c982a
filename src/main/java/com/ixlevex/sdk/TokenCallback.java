package com.ixlevex.sdk;

/**
 * Hands the api/LoginTokenValidate outcome to the one-tap login's ResultCallback: the validated
 * account goes through onValidated, whose text LoginHelper passes to the page; a refusal's message
 * goes through onRefused, which LoginHelper shows as a toast while telling the page "N".
 */
public class TokenCallback {
    public final ResultCallback callback;

    public TokenCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void onValidated(String accountJson) {
        callback.onValidated(accountJson);
    }

    public void onRefused(String message) {
        callback.onRefused(message);
    }
}
