// Stand-in for the QuickSDK host: collects the errors the adapters report; here they are logged.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

    private static final String TAG = "QuickSDK.ExCollector";

    public static void reportError(Throwable e, ExNode node) {
        Log.e(TAG, "error at " + node + ": " + Log.getStackTraceString(e));
    }
}
