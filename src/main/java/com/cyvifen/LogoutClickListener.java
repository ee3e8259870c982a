/*
 * Dialog button listener that reports logout to the SDK singleton: it sends result code 5 with a
 * fixed message, then calls onLogout. The dialog argument is not kept.
 */
package com.cyvifen;

import android.content.DialogInterface;

import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenSDK;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public LogoutClickListener(LogoutDialog dialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CyvifenLog.dLog("CyvifenSdk DefaultSDK", "Logout interface");
        CyvifenSDK.getInstance().onResult(5, "CODE_LOGOUT_SUCCESS!");
        CyvifenSDK.getInstance().onLogout();
    }
}
