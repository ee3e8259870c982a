/*
 * Single entry point for the game's account calls. Each method first records its call name with
 * ApiStatusManager, then hands the work to AccountManager, which posts it to the main thread. The
 * recorded names are later sent with the online check.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenRoleInfo;

/**
 * The user calls of CyvifenGame: each is recorded in ApiStatusManager and run by AccountManager.
 */
public class UserCenter {
    private static final UserCenter INSTANCE = new UserCenter();

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public void login() {
        // Recording comes before dispatch, so the name is kept even if the posted task fails.
        // Before ApiStatusManager.init it waits in the pending list.
        ApiStatusManager.getInstance().addApi("login");
        AccountManager.getInstance().login();
    }

    public void logout() {
        ApiStatusManager.getInstance().addApi("logout");
        AccountManager.getInstance().logout();
    }

    public void exit() {
        ApiStatusManager.getInstance().addApi("exit");
        AccountManager.getInstance().exit();
    }

    public void submitRoleInfo(CyvifenRoleInfo roleInfo) {
        ApiStatusManager.getInstance().addApi("submitRoleInfo");
        AccountManager.getInstance().submitRoleInfo(roleInfo);
    }
}
