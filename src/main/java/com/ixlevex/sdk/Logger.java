package com.ixlevex.sdk;

import android.util.Log;

/**
 * The SDK's log. log() writes only when enabled (meta-data "debugLog" is "true"); info and error
 * always write.
 */
public class Logger {
    public static final String TAG = "IxleVex";
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void log(String title, String message) {
        log(title + " " + message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
