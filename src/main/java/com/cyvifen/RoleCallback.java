/*
 * Relays the role-submission outcome to the SDK singleton. Success sends code 9 to both onResult
 * and onSubmitRole. Failure sends code 10 to both and also logs the error.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

public class RoleCallback implements StringCallback {
    public RoleCallback(AccountManager accountManager) {
    }

    @Override
    public void onFailed(String error) {
        CyvifenSDK.getInstance().onResult(10, error);
        CyvifenSDK.getInstance().onSubmitRole(10, error);
        ErrorLogger.log(error);
    }

    @Override
    public void onSuccess(String response) {
        CyvifenSDK.getInstance().onResult(9, response);
        CyvifenSDK.getInstance().onSubmitRole(9, response);
    }
}
