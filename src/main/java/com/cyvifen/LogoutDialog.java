/*
 * Builds a two-button confirm dialog on the given activity and hands each button's click to its
 * own listener class, which gets this dialog.
 */
package com.cyvifen;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the player to confirm the logout; confirming reports it to the game.
 */
public class LogoutDialog {
    private final Activity activity;

    public LogoutDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // A new dialog is built on each call. AlertDialog must be shown on the UI thread, and
        // unlike DialogUtils this method does not switch threads.
        new AlertDialog.Builder(activity)
                .setTitle("\u9000\u51fa\u767b\u5f55")
                .setMessage("\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417\uff1f")
                .setPositiveButton("\u786e\u5b9a", new LogoutClickListener(this))
                .setNegativeButton("\u53d6\u6d88", new CancelClickListener(this))
                .show();
    }
}
