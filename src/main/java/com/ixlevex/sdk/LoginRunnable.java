/*
 * Opens the login web page on the account manager's activity; the controller argument is ignored.
 */
package com.ixlevex.sdk;

public class LoginRunnable implements Runnable {
    public LoginRunnable(SdkController controller) {
    }

    @Override
    public void run() {
        SdkUtil.showWebPage(AccountManager.InstanceHolder.INSTANCE.activity, "login", null);
    }
}
