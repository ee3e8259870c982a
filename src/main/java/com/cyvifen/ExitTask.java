/*
 * Runs the exit flow: it delegates to the game handler when "exit" is supported, and otherwise
 * falls back to AccountManager.exitGame.
 */
package com.cyvifen;

public class ExitTask implements Runnable {
    private final AccountManager accountManager;

    public ExitTask(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        if (this.accountManager.isSupported("exit")) {
            AccountManager.getGameHandler(this.accountManager).exit();
        } else {
            AccountManager.exitGame(accountManager);
        }
    }
}
