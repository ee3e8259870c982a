/*
 * Receives the game activity's lifecycle events. Each event is logged, and the created, started,
 * restarted, resumed and new-intent events also replace the SDK's current activity. Every overload
 * without an activity reads the current activity and forwards to the form with an activity, so
 * both forms share one path.
 */
package com.cyvifen.sdk.defaultSdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * Receives the game activity's lifecycle. An activity that is created, started, restarted, resumed
 * or given a new intent becomes the SDK's current activity; the forms without an activity act on
 * the current one.
 */
public class ActivityCallBack {
    private static final String TAG = "CyvifenSdk ActivityCallBack";
    private static final ActivityCallBack INSTANCE = new ActivityCallBack();

    public static ActivityCallBack getInstance() {
        return INSTANCE;
    }

    /**
     * A null activity is still logged (as "null") but never replaces the current one. For example,
     * onResume(null) leaves the previous activity current.
     */
    private void event(String name, Activity activity, boolean makeCurrent) {
        CyvifenLog.dLog(TAG, name + "->" + activity);
        if (makeCurrent && activity != null) {
            CyvifenSDK.getInstance().setActivity(activity);
        }
    }

    /**
     * Reads the activity at call time. For example, after onResume(a), a later onPause() logs a;
     * before any activity is set it passes null.
     */
    private Activity current() {
        return CyvifenSDK.getInstance().getActivity();
    }

    public void onCreate(Activity activity) {
        event("onCreate", activity, true);
    }

    /**
     * This form reads the current activity and sets it again, so the only visible effect is the
     * log line.
     */
    public void onCreate() {
        onCreate(current());
    }

    public void onStart(Activity activity) {
        event("onStart", activity, true);
    }

    public void onStart() {
        onStart(current());
    }

    public void onRestart(Activity activity) {
        event("onRestart", activity, true);
    }

    public void onRestart() {
        onRestart(current());
    }

    public void onResume(Activity activity) {
        event("onResume", activity, true);
    }

    public void onResume() {
        onResume(current());
    }

    /**
     * Pause, stop and destroy leave the current activity unchanged, so after onDestroy(a) the SDK
     * still holds a until another activity becomes current.
     */
    public void onPause(Activity activity) {
        event("onPause", activity, false);
    }

    public void onPause() {
        onPause(current());
    }

    public void onStop(Activity activity) {
        event("onStop", activity, false);
    }

    public void onStop() {
        onStop(current());
    }

    public void onDestroy(Activity activity) {
        event("onDestroy", activity, false);
    }

    public void onDestroy() {
        onDestroy(current());
    }

    /**
     * The intent only goes into the log text, but the activity still becomes current.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        event("onNewIntent " + intent, activity, true);
    }

    public void onNewIntent(Intent intent) {
        onNewIntent(current(), intent);
    }

    /**
     * Only the request and result codes are logged, as "requestCode/resultCode"; the data intent
     * is not read.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        event("onActivityResult " + requestCode + "/" + resultCode, activity, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(current(), requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        event("onRequestPermissionsResult " + requestCode, activity, false);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(current(), requestCode, permissions, grantResults);
    }

    public void onBackPressed(Activity activity) {
        event("onBackPressed", activity, false);
    }

    public void onBackPressed() {
        onBackPressed(current());
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        event("onConfigurationChanged " + configuration, activity, false);
    }

    public void onConfigurationChanged(Configuration configuration) {
        onConfigurationChanged(current(), configuration);
    }
}
