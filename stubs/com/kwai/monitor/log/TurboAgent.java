// Stand-in for Kuaishou's Turbo attribution SDK. Nothing is sent; the config is kept and every
// call is recorded in EVENTS as "name(arg, ...)" for tests to read.
package com.kwai.monitor.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TurboAgent {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        record("init", turboConfig.appId, turboConfig.appName, turboConfig.appChannel);
    }

    public static void onAppActive() {
        record("onAppActive");
    }

    public static void onRegister() {
        record("onRegister");
    }

    public static void onOrderPayed(double amount) {
        record("onOrderPayed", amount);
    }

    public static void onPagePause(Context context) {
        record("onPagePause", context.getClass().getSimpleName());
    }

    public static void onPageResume(Context context) {
        record("onPageResume", context.getClass().getSimpleName());
    }

    private static void record(String name, Object... args) {
        StringBuilder entry = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            entry.append(i == 0 ? "" : ", ").append(args[i]);
        }
        EVENTS.add(entry.append(')').toString());
    }
}
