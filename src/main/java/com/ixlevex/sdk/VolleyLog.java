package com.ixlevex.sdk;

import android.util.Log;

import java.util.Locale;

/**
 * Logging of the network stack under the tag "Volley"; verbose output only when that tag is
 * loggable at VERBOSE.
 */
public class VolleyLog {
    public static final String TAG = "Volley";
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    public static void verbose(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, buildMessage(format, args));
    }

    public static void error(Throwable tr, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), tr);
    }

    /** The formatted message, prefixed with the calling thread's id. */
    public static String buildMessage(String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        return String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), msg);
    }
}
