/*
 * Runnable that starts login by calling login() on the handler AccountManager exposes for the
 * given instance.
 */
package com.cyvifen;

public class LoginTask implements Runnable {
    private final AccountManager accountManager;

    public LoginTask(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        AccountManager.getGameHandler(this.accountManager).login();
    }
}
