package com.cyvifen;

import android.os.Handler;
import android.os.Looper;

import com.cyvifen.sdk.defaultSdk.DefaultSDK;
import com.cyvifen.sdk.open.CyvifenRoleInfo;
import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * Runs the account calls on the main thread through the game handler, the SDK's own DefaultSDK.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private final DefaultSDK gameHandler = new DefaultSDK();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static DefaultSDK getGameHandler(AccountManager accountManager) {
        return accountManager.gameHandler;
    }

    /**
     * Exit when the handler has none of its own: the game is told to exit.
     */
    public static void exitGame(AccountManager accountManager) {
        CyvifenSDK.getInstance().onExitResult();
    }

    public boolean isSupported(String name) {
        return gameHandler.isSupported(name);
    }

    public void login() {
        post(new LoginTask(this));
    }

    public void logout() {
        post(new LogoutTask(this));
    }

    public void exit() {
        post(new ExitTask(this));
    }

    public void submitRoleInfo(CyvifenRoleInfo roleInfo) {
        post(new SubmitRoleInfoTask(this, roleInfo));
    }

    private void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
