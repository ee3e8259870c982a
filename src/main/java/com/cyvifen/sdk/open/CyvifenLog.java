package com.cyvifen.sdk.open;

import android.util.Log;

import com.cyvifen.LogConfigBuilder;
import com.cyvifen.StoragePathHelper;

/**
 * The SDK's log. A message without a tag goes under the LogConfig tag ("CyvifenSdk").
 */
public class CyvifenLog {
    private static final StoragePathHelper.LogConfig CONFIG = new LogConfigBuilder().build();

    public static void dLog(String message) {
        dLog(StoragePathHelper.LogConfig.getTag(CONFIG), message);
    }

    public static void dLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void eLog(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
