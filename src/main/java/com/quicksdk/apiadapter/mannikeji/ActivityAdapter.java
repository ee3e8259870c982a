/*
 * Relays the seven activity lifecycle callbacks of IActivityAdapter to the same-named static
 * CyvifenGame methods, logging each call's name under tag first. One shared instance is created by
 * the holder class when getInstance first runs.
 */
package com.quicksdk.apiadapter.mannikeji;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.cyvifen.sdk.open.CyvifenGame;

/**
 * Singleton that hands the game activity's lifecycle, as the QuickSDK host reports it, on to
 * CyvifenGame. Its tag is the log tag of the whole adapter.
 */
public class ActivityAdapter implements IActivityAdapter {

    public static final String tag = "channel.mannikeji";

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(tag, "onCreate");
        // The activity is passed on unchanged; this adapter keeps no state of its own.
        CyvifenGame.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(tag, "onStart");
        CyvifenGame.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(tag, "onRestart");
        CyvifenGame.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(tag, "onResume");
        CyvifenGame.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(tag, "onPause");
        CyvifenGame.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(tag, "onStop");
        CyvifenGame.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(tag, "onDestroy");
        CyvifenGame.onDestroy(activity);
    }

    /**
     * Holder idiom: adapter is built when getInstance first touches this class, and class
     * initialisation runs only once, so every caller gets the same instance.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

}
