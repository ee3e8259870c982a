/*
 * Extends BaseCallback with refusal-message and validated-account-JSON notifications.
 */
package com.ixlevex.sdk;

public interface ResultCallback extends BaseCallback {
    void onRefused(String message);

    void onValidated(String accountJson);
}
