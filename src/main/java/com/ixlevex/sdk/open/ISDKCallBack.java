package com.ixlevex.sdk.open;

/**
 * Results the SDK hands back to the game. A code of 1 means success, 0 failure.
 */
public interface ISDKCallBack {

    void onInitFinish(int code, String msg);

    void onLoginFinish(int code, LoginInfo loginInfo);

    void onLogout();

    void onSubmitRoleFinish(int code, String msg);

    /**
     * The player confirmed the exit dialog; the game closes itself.
     */
    void onExit();
}
