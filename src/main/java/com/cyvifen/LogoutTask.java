/*
 * Runs logout. It delegates to the game handler when "logout" is supported. Otherwise it reports
 * result code 5 and calls onLogout on the SDK singleton directly.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

public class LogoutTask implements Runnable {
    private final AccountManager accountManager;

    public LogoutTask(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        if (this.accountManager.isSupported("logout")) {
            AccountManager.getGameHandler(this.accountManager).logout();
        } else {
            CyvifenSDK.getInstance().onResult(5, "logout success!");
            CyvifenSDK.getInstance().onLogout();
        }
    }
}
