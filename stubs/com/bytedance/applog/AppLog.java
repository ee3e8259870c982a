// Stand-in for the ByteDance (Ocean Engine) AppLog attribution SDK. Nothing is sent; every call is
// recorded in EVENTS as "name(arg, ...)" for tests to read, and echoed to the configured logger.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static InitConfig config;
    public static String userUniqueId;
    public static boolean encryptAndCompress;

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        record("init", initConfig.appId, initConfig.channel);
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getSimpleName());
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        record("setUserUniqueID", id);
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    /**
     * Adds one call to EVENTS; also used by GameReportHelper.
     */
    public static void record(String name, Object... args) {
        StringBuilder entry = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            entry.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String text = entry.append(')').toString();
        EVENTS.add(text);
        InitConfig current = config;
        if (current != null && current.logEnable && current.logger != null) {
            current.logger.log(text, null);
        }
    }
}
