/*
 * Holds the SDK's one shared state and turns server outcomes into listener calls. init stores the
 * activity, loads the manifest params, registers the "init" API and starts a host check; only a
 * successful check leads to initGame, and a failure at either step ends in onInitResult with suc
 * false. A successful auth result becomes the session that isLogin reads, and onLogout clears it.
 * Each on* method calls the listener without a null check, so setSDKListener has to run before the
 * first result arrives.
 */
package com.cyvifen.sdk.open;

import android.app.Activity;

import com.cyvifen.AccountManager;
import com.cyvifen.ApiStatusManager;
import com.cyvifen.Constants;
import com.cyvifen.GlobalParams;
import com.cyvifen.InitCallback;
import com.cyvifen.InitInfo;
import com.cyvifen.RequestManager;
import com.cyvifen.StringCallback;

/**
 * The channel SDK's state: the current activity, the game's listener and the login. Init loads the
 * params, checks the host and inits the game on the channel server; results reach the listener.
 */
public class CyvifenSDK {
    private static final String TAG = "CyvifenSDK";
    private static final CyvifenSDK INSTANCE = new CyvifenSDK();
    /**
     * Becomes true only when initGame succeeds; none of the code here sets it back to false.
     */
    public boolean isInitFinish;
    private Activity activity;
    private SDKListener listener;
    private LoginResult loginResult;

    public static CyvifenSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // The params load first because GlobalParams.initParams on the next line is given the same
        // object.
        Constants.DEFAULT_PARAMS.load(activity);
        GlobalParams.initParams(activity, Constants.DEFAULT_PARAMS);
        ApiStatusManager.getInstance().init(activity);
        ApiStatusManager.getInstance().addApi("init");
        // Server init waits on this check, so a host failure reports init failure without calling
        // initGame.
        RequestManager.getInstance().checkHost(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                initGame();
            }

            @Override
            public void onFailed(String error) {
                onInitResult(new InitResult(false, error, null, false));
            }
        });
    }

    private void initGame() {
        RequestManager.getInstance().initGame(new InitCallback() {
            @Override
            public void onSuccess(InitInfo info) {
                isInitFinish = true;
                // sdkExit comes from whether the account side supports "exit"; both failure paths
                // pass false with null info.
                onInitResult(new InitResult(true, "", info, AccountManager.getInstance().isSupported("exit")));
            }

            @Override
            public void onFailed(String error) {
                onInitResult(new InitResult(false, error, null, false));
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSDKListener(SDKListener listener) {
        this.listener = listener;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public boolean isLogin() {
        return loginResult != null && loginResult.isSuc();
    }

    public void onInitResult(InitResult result) {
        CyvifenLog.dLog(TAG, "onInitResult->" + result.isSuc());
        listener.onInitResult(result);
    }

    /**
     * A successful login is kept as the session and reported online.
     */
    public void onAuthResult(LoginResult result) {
        CyvifenLog.dLog(TAG, "onAuthResult->" + result.isSuc());
        // A failed login still reaches the listener but leaves any earlier session in place.
        if (result.isSuc()) {
            loginResult = result;
            RequestManager.getInstance().checkOnline();
        }
        listener.onAuthResult(result);
    }

    public void onResult(int code, String msg) {
        CyvifenLog.dLog(TAG, "onResult->" + code);
        listener.onResult(code, msg);
    }

    public void onSubmitRole(int code, String msg) {
        listener.onSubmitRole(code, msg);
    }

    public void onPayResult(PayResult result) {
        CyvifenLog.dLog(TAG, "onPayResult->" + result.getOrderId());
        listener.onPayResult(result);
    }

    /**
     * Ends the session, then tells the game.
     */
    public void onLogout() {
        loginResult = null;
        listener.onLogout();
    }

    public void onExitResult() {
        listener.onExitResult();
    }
}
