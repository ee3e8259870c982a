/*
 * Result of verifying the login: a LoginResult on success, or the failure message.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.LoginResult;

public interface LoginCallback {
    void onSuccess(LoginResult result);

    void onFailed(String error);
}
