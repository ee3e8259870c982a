/*
 * Supplies one process-wide PrefsHelper, created lazily under double-checked locking in
 * getInstance, whose public prefs and editor fields callers read and write directly.
 */
package com.ixlevex.sdk;

import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class PrefsHelper {

    public static PrefsHelper instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

}
