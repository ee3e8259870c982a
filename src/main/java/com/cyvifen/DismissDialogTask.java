package com.cyvifen;

import android.app.Dialog;

/**
 * run casts the held object to Dialog, so it must be one at runtime.
 */
public class DismissDialogTask implements Runnable {
    private final GlobalParams target;

    public DismissDialogTask(GlobalParams params) {
        this.target = params;
    }

    @Override
    public void run() {
        ((Dialog) (Object) target).dismiss();
    }
}
