/*
 * Shows a one-button message dialog on the SDK's current activity. It can be called from any
 * thread.
 */
package com.cyvifen;

import android.app.Activity;
import android.app.AlertDialog;

import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * Message dialogs on the SDK's current activity.
 */
public class DialogUtils {
    public static void showDialog(final String title, final String message) {
        final Activity activity = CyvifenSDK.getInstance().getActivity();
        // runOnUiThread makes this usable from worker or callback threads; on the UI thread it
        // runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener on the positive button means the button only dismisses the
                // dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("\u786e\u5b9a", null)
                        .show();
            }
        });
    }
}
