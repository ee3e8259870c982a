package com.cyvifen;

import android.app.Dialog;

/**
 * Dismisses the dialog it was built with.
 */
public class DismissDialogTask implements Runnable {
    private final Dialog target;

    public DismissDialogTask(Dialog dialog) {
        this.target = dialog;
    }

    @Override
    public void run() {
        target.dismiss();
    }
}
