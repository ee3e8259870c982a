package com.cyvifen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvifen.sdk.open.CyvifenLog;

/**
 * Shows a short toast on the main thread. Without a context (before init) the text is only logged.
 */
public class ToastHelper {
    public static void show(final Context context, final String message) {
        if (context == null) {
            CyvifenLog.dLog("Toast", message);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
