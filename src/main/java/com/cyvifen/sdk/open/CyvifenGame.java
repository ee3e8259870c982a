/*
 * Static entry point the game calls for the SDK. init hands the activity to the CyvifenSDK
 * singleton. login, logout, exit and role submission go to UserCenter, and orderAndPay goes to
 * PayCenter. Every lifecycle hook is logged and forwarded unchanged to the ActivityCallBack
 * singleton. login only proceeds once CyvifenSDK reports isInitFinish, so init has to complete
 * first, while logout, submitRoleInfo and orderAndPay silently return unless isLogin is true. Each
 * lifecycle hook has two overloads, one taking the Activity and a deprecated one without it.
 */
package com.cyvifen.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvifen.PayCenter;
import com.cyvifen.ToastUtil;
import com.cyvifen.UserCenter;
import com.cyvifen.sdk.defaultSdk.ActivityCallBack;

/**
 * Holds no state of its own: every method is static, and all login, init and listener state lives
 * in the CyvifenSDK, UserCenter, PayCenter and ActivityCallBack singletons.
 */
public class CyvifenGame {
    /**
     * Log tag for each CyvifenLog.dLog call in this class.
     */
    public static final String TAG = "CyvifenGame";

    /**
     * @Description: 初始化SDK
     */
    public static void init(Activity activity) {
        // A null activity fails here with a clear message instead of somewhere inside
        // CyvifenSDK.init.
        if (activity == null)
            throw new NullPointerException("activity can't be null!");
        CyvifenLog.dLog(TAG, "init");
        // Initialization state lives in CyvifenSDK's isInitFinish, which login checks before doing
        // anything.
        CyvifenSDK.getInstance().init(activity);
    }

    /**
     * @Description: 退出游戏
     */
    public static void exit() {
        CyvifenLog.dLog(TAG, "exit");
        // Unlike logout, exit runs without checking login or init state.
        UserCenter.getInstance().exit();
    }

    /**
     * @Description: 获取用户是否登录
     */
    public static boolean isLogin() {
        // This is the single login check used by logout, submitRoleInfo and orderAndPay, and it
        // reads the state from CyvifenSDK, not from UserCenter.
        return CyvifenSDK.getInstance().isLogin();
    }

    /**
     * @Description: 登录
     */
    public static void login() {
        // A login call made before init has finished is not queued: it only shows a toast and
        // returns, so the game has to call login again once init is done.
        if (CyvifenSDK.getInstance().isInitFinish) {
            CyvifenLog.dLog(TAG, "login");
            UserCenter.getInstance().login();
        } else {
            ToastUtil.show("SDK\u5c1a\u672a\u521d\u59cb\u5316");
        }
    }

    /**
     * @Description: 退出登录
     */
    public static void logout() {
        // When not logged in, this returns with no log, toast or callback.
        if (!isLogin()) return;
        CyvifenLog.dLog(TAG, "logout");
        UserCenter.getInstance().logout();
    }

    /**
     * @Description: Activity回调：onCreate
     */
    public static void onCreate(Activity activity) {
        CyvifenLog.dLog(TAG, "onCreate");
        // The Activity overloads pass the activity straight through, and this class adds only the
        // debug log line.
        ActivityCallBack.getInstance().onCreate(activity);
    }

    /**
     * @Description: Activity回调：onCreate
     */
    @Deprecated
    public static void onCreate() {
        CyvifenLog.dLog(TAG, "onCreate");
        // The deprecated form forwards without an activity; prefer onCreate(Activity).
        ActivityCallBack.getInstance().onCreate();
    }

    /**
     * @Description: Activity回调：onResume
     */
    public static void onResume(Activity activity) {
        CyvifenLog.dLog(TAG, "onResume");
        ActivityCallBack.getInstance().onResume(activity);
    }

    /**
     * @Description: Activity回调：onResume
     */
    @Deprecated
    public static void onResume() {
        CyvifenLog.dLog(TAG, "onResume");
        ActivityCallBack.getInstance().onResume();
    }

    /**
     * @Description: Activity回调：onPause
     */
    public static void onPause(Activity activity) {
        CyvifenLog.dLog(TAG, "onPause");
        ActivityCallBack.getInstance().onPause(activity);
    }

    /**
     * @Description: Activity回调：onPause
     */
    @Deprecated
    public static void onPause() {
        CyvifenLog.dLog(TAG, "onPause");
        ActivityCallBack.getInstance().onPause();
    }

    /**
     * @Description: Activity回调：onStop
     */
    public static void onStop(Activity activity) {
        CyvifenLog.dLog(TAG, "onStop");
        ActivityCallBack.getInstance().onStop(activity);
    }

    /**
     * @Description: Activity回调：onStop
     */
    @Deprecated
    public static void onStop() {
        CyvifenLog.dLog(TAG, "onStop");
        ActivityCallBack.getInstance().onStop();
    }

    /**
     * @Description: Activity回调：onDestroy
     */
    public static void onDestroy(Activity activity) {
        CyvifenLog.dLog(TAG, "onDestroy");
        ActivityCallBack.getInstance().onDestroy(activity);
    }

    /**
     * @Description: Activity回调：onDestroy
     */
    @Deprecated
    public static void onDestroy() {
        CyvifenLog.dLog(TAG, "onDestroy");
        ActivityCallBack.getInstance().onDestroy();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CyvifenLog.dLog(TAG, "onActivityResult");
        // requestCode, resultCode and data reach ActivityCallBack exactly as the platform
        // delivered them.
        ActivityCallBack.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Deprecated
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        CyvifenLog.dLog(TAG, "onActivityResult");
        ActivityCallBack.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CyvifenLog.dLog(TAG, "onRequestPermissionsResult");
        // permissions and grantResults are the platform's parallel arrays, with index i of one
        // matching index i of the other, and they are passed on untouched.
        ActivityCallBack.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Deprecated
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CyvifenLog.dLog(TAG, "onRequestPermissionsResult");
        ActivityCallBack.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onBackPressed(Activity activity) {
        CyvifenLog.dLog(TAG, "onBackPressed");
        ActivityCallBack.getInstance().onBackPressed(activity);
    }

    @Deprecated
    public static void onBackPressed() {
        CyvifenLog.dLog(TAG, "onBackPressed");
        ActivityCallBack.getInstance().onBackPressed();
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        CyvifenLog.dLog(TAG, "onNewIntent");
        ActivityCallBack.getInstance().onNewIntent(activity, intent);
    }

    @Deprecated
    public static void onNewIntent(Intent intent) {
        CyvifenLog.dLog(TAG, "onNewIntent");
        ActivityCallBack.getInstance().onNewIntent(intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        CyvifenLog.dLog(TAG, "onConfigurationChanged");
        ActivityCallBack.getInstance().onConfigurationChanged(activity, configuration);
    }

    @Deprecated
    public static void onConfigurationChanged(Configuration configuration) {
        CyvifenLog.dLog(TAG, "onConfigurationChanged");
        ActivityCallBack.getInstance().onConfigurationChanged(configuration);
    }

    public static void onRestart(Activity activity) {
        CyvifenLog.dLog(TAG, "onRestart");
        ActivityCallBack.getInstance().onRestart(activity);
    }

    @Deprecated
    public static void onRestart() {
        CyvifenLog.dLog(TAG, "onRestart");
        ActivityCallBack.getInstance().onRestart();
    }

    public static void onStart(Activity activity) {
        CyvifenLog.dLog(TAG, "onStart");
        ActivityCallBack.getInstance().onStart(activity);
    }

    @Deprecated
    public static void onStart() {
        CyvifenLog.dLog(TAG, "onStart");
        ActivityCallBack.getInstance().onStart();
    }

    /**
     * @Description: 提交角色数据
     */
    public static void submitRoleInfo(CyvifenRoleInfo roleInfo) {
        // The guard runs before roleInfo is used, so a null roleInfo while logged out returns
        // quietly, but a null roleInfo while logged in throws NullPointerException at toString in
        // the log line.
        if (!isLogin()) return;
        CyvifenLog.dLog(TAG, "submitRoleInfo->" + roleInfo.toString());
        UserCenter.getInstance().submitRoleInfo(roleInfo);
    }

    /**
     * @Description: 下单并支付
     */
    public static void orderAndPay(CyvifenOrderInfo orderInfo) {
        // Same order as submitRoleInfo: a logged-out call is dropped without notice, and a null
        // orderInfo while logged in throws at toString before PayCenter is reached.
        if (!isLogin()) return;
        CyvifenLog.dLog(TAG, "orderAndPay->" + orderInfo.toString());
        PayCenter.getInstance().orderAndPay(orderInfo);
    }

    /**
     * @Description: 设置SDK回调
     */
    public static void setSDKListener(SDKListener sdkListener) {
        // A null listener fails at once, the same way init rejects a null activity.
        if (sdkListener == null)
            throw new NullPointerException("SDKListener can't be null!");
        CyvifenLog.dLog(TAG, "setSDKListener");
        CyvifenSDK.getInstance().setSDKListener(sdkListener);
    }


}
