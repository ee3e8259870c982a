/*
 * Starts the CyvifenGame SDK, routes its callbacks to QuickSDK's init, login, logout, pay and exit
 * notifiers, and triggers the channel's exit. init registers one listener before calling
 * CyvifenGame.init. That listener hands login and logout results to UserAdapter, every pay result
 * to PayAdapter, and init and exit results to this class's own notifier methods. The only instance
 * state is channelHasExitDialog, written by the init callback and read by isShowExitDialog.
 * printThrowableInfo is also used by the other adapters to log stack traces.
 */
package com.quicksdk.apiadapter.mannikeji;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.PayResult;
import com.cyvifen.sdk.open.SDKListener;
import com.cyvifen.sdk.open.CyvifenGame;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Singleton that wires CyvifenGame's listener to QuickSDK's init, login, logout, pay and exit
 * notifiers.
 */
public class SdkAdapter implements ISdkAdapter {

    /**
     * Static because the static printThrowableInfo logs with it.
     */
    private static String TAG = ActivityAdapter.tag;
    /**
     * Set true once the channel's init result reports isSDKExit; it stays false until that
     * callback arrives.
     */
    private boolean channelHasExitDialog = false;

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Writes the stack trace into a StringWriter so it is logged as one error entry between begin
     * and end markers; PayAdapter and UserAdapter use it for their Throwable failures.
     */
    public static void printThrowableInfo(Throwable e) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        e.printStackTrace(printWriter);
        Log.e(TAG, info.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    @Override
    public void checkUpdate(Activity activity) {
    }

    @Override
    public void exit(final Activity activity) {
        // Exit success is not reported here; it comes from the listener's onExitResult once the
        // channel calls back.
        Log.d(TAG, "exit");
        try {
            // 执行渠道退出操作
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CyvifenGame.exit();
                }
            });
        } catch (Exception e) {
            // If posting the exit work throws, the error is reported and exit is still reported as
            // successful rather than failed.
            ExCollector.reportError(e, ExNode.EXIT);
            Log.e(TAG, "ex " + e);
            exitSuccessed();
        }

    }

    /**
     * A null reason reaches the exit notifier as "".
     */
    public void exitFailed(String error) {
        Log.e(TAG, "exit failed :" + error);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(error == null ? "" : error, "");
        }
    }

    /**
     * Logs the whole stack trace, then sends the exception message as the reason.
     */
    public void exitFailed(Throwable e) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * Fixed version strings reported to QuickSDK for this channel.
     */
    @Override
    public String getChannelSdkVersion() {
        return "1.0";
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");

        try {
            // 执行渠道初始化操作
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fetched once and captured by the listener, so every callback reaches the
                    // same UserAdapter singleton.
                    final UserAdapter userAdapter = UserAdapter.getInstance();

                    // The listener is registered before CyvifenGame.init is called, so it is in
                    // place when init reports back.
                    CyvifenGame.setSDKListener(new SDKListener() {
                        @Override
                        public void onAuthResult(LoginResult result) {
                            super.onAuthResult(result);
                            // A successful auth logs the user in with the channel's game uid and
                            // token and an empty user name; a failed one is reported with an empty
                            // reason.
                            if (result.isSuc()) {
                                userAdapter
                                    .loginSuccessed(activity, result.getGame_uid(), "", result.getToken());
                            } else {
                                userAdapter.loginFailed("");
                            }
                        }

                        @Override
                        public void onExitResult() {
                            super.onExitResult();
                            // Every exit callback is reported to the game as a successful exit.
                            exitSuccessed();
                        }

                        @Override
                        public void onInitResult(InitResult result) {
                            super.onInitResult(result);
                            // Every init result is reported as success; the result is read only to
                            // set channelHasExitDialog, and nothing here sets the flag back to
                            // false.
                            initSuccessed();
                            if (result.isSDKExit()) {
                                channelHasExitDialog = true;
                            }
                        }

                        @Override
                        public void onLogout() {
                            super.onLogout();
                            // Clears the UserAdapter session and then notifies the game of logout.
                            userAdapter.logoutSuccessed();
                        }

                        @Override
                        public void onPayResult(PayResult result) {
                            super.onPayResult(result);
                            // PayManager makes a PayResult only for an order the payment service
                            // answered paid, so each one is forwarded as success; the result object
                            // is not read here.
                            PayAdapter.getInstance().paySuccessed();
                        }

                        @Override
                        public void onResult(int code, String result) {
                            super.onResult(code, result);

                            // Generic results and role-submission results are only logged and are
                            // not forwarded to any notifier.
                            Log.d(TAG, "onResult: code : " + code);
                            Log.d(TAG, "onResult: msg : " + result);
                        }

                        @Override
                        public void onSubmitRole(int code, String msg) {
                            super.onSubmitRole(code, msg);
                            Log.d(TAG, "onSubmitRole: " + msg);
                        }
                    });

                    CyvifenGame.init(activity);
                }
            });
        } catch (Exception e) {
            // Errors raised while posting the init work go to ExCollector under the init node and
            // reach the game as an init failure.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    /**
     * A null reason reaches the init notifier as "".
     */
    public void initFailed(String error) {
        Log.e(TAG, "init failed:" + error);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                .onFailed(error == null ? "" : error, "");
        }
    }

    public void initFailed(Throwable e) {
        Log.e(TAG, "init failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    @Override
    public boolean isShowExitDialog() {
        // Returns the flag set from the init result, which is false until init has reported.
        return channelHasExitDialog;
    }

    /**
     * Holder for the singleton, created on the first getInstance call.
     */
    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

}
