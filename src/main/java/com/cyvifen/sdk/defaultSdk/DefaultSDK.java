/*
 * The SDK's own game handler. Login asks the server to verify this device's account and always
 * reports a result to the game, even on failure. Logout shows the confirm dialog on the current
 * activity. Role data goes to the server, with RoleCallback handling the reply. Exit reports the
 * exit result straight away.
 */
package com.cyvifen.sdk.defaultSdk;

import com.cyvifen.AccountManager;
import com.cyvifen.ErrorLogger;
import com.cyvifen.LoginCallback;
import com.cyvifen.LogoutDialog;
import com.cyvifen.RequestManager;
import com.cyvifen.RoleCallback;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenRoleInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.LoginResult;

import java.util.Arrays;
import java.util.List;

/**
 * The game handler the SDK creates for itself: login verifies this device's account with the
 * channel server, logout asks through LogoutDialog, and roles go to the server. It has no exit
 * dialog of its own.
 */
public class DefaultSDK {
    private static final String TAG = "CyvifenSdk DefaultSDK";
    /**
     * "exit" is not in the list, so isSupported("exit") is false even though exit() exists.
     */
    private static final List<String> SUPPORTED = Arrays.asList("login", "logout", "submitExtraData");

    public boolean isSupported(String name) {
        return SUPPORTED.contains(name);
    }

    public void login() {
        CyvifenLog.dLog(TAG, "Login interface");
        RequestManager.getInstance().loginVerify(new LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                CyvifenSDK.getInstance().onAuthResult(result);
            }

            @Override
            public void onFailed(String error) {
                ErrorLogger.log(error);
                // On failure the error is logged and the game still gets an empty LoginResult, so
                // every login produces exactly one auth result.
                CyvifenSDK.getInstance().onAuthResult(new LoginResult());
            }
        });
    }

    public void logout() {
        // Uses whatever activity the SDK currently holds, so the dialog follows the lifecycle
        // updates from ActivityCallBack.
        new LogoutDialog(CyvifenSDK.getInstance().getActivity()).show();
    }

    public void exit() {
        CyvifenLog.dLog(TAG, "Exit interface");
        CyvifenSDK.getInstance().onExitResult();
    }

    public boolean submitExtraData(CyvifenRoleInfo roleInfo) {
        CyvifenLog.dLog(TAG, "SubmitExtraData interface");
        RequestManager.getInstance().submitRole(roleInfo, new RoleCallback(AccountManager.getInstance()));
        // Returns true once the request is queued, before the server answers; the outcome goes to
        // RoleCallback.
        return true;
    }
}
