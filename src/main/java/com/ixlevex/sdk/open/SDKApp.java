package com.ixlevex.sdk.open;

import android.app.Application;
import android.content.Context;

import com.ixlevex.sdk.SdkConfig;

/**
 * The game's Application (or its base class): keeps the application context and loads the SDK's
 * preferences and manifest settings before any screen or GameSDK call reads them.
 */
public class SDKApp extends Application {
    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SdkConfig.load(context);
    }
}
