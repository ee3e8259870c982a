/*
 * Base class the game extends to receive SDK events; CyvifenSDK calls one of these methods for
 * each result it forwards. A method the game doesn't override writes the event to the debug log
 * under this class's tag and does nothing else.
 */
package com.cyvifen.sdk.open;

/**
 * The game's callbacks from the channel SDK. Each default only logs the event; the game overrides
 * those it needs.
 */
public abstract class SDKListener {
    private static final String TAG = "CyvifenSdk SDKListener";

    public void onInitResult(InitResult result) {
        CyvifenLog.dLog(TAG, "onInitResult->" + result.isSuc() + " " + result.getMsg());
    }

    public void onAuthResult(LoginResult result) {
        CyvifenLog.dLog(TAG, "onAuthResult->" + result.isSuc());
    }

    public void onResult(int code, String result) {
        CyvifenLog.dLog(TAG, "onResult->" + code + " " + result);
    }

    public void onSubmitRole(int code, String msg) {
        CyvifenLog.dLog(TAG, "onSubmitRole->" + code + " " + msg);
    }

    /**
     * Reads the order id, so the result passed in must not be null.
     */
    public void onPayResult(PayResult result) {
        CyvifenLog.dLog(TAG, "onPayResult->" + result.getOrderId());
    }

    public void onLogout() {
        CyvifenLog.dLog(TAG, "onLogout");
    }

    public void onExitResult() {
        CyvifenLog.dLog(TAG, "onExitResult");
    }
}
