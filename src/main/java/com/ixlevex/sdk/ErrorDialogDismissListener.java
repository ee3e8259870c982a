package com.ixlevex.sdk;

import android.content.DialogInterface;

/**
 * When the error dialog closes, the failed page's loading spinner goes with it.
 */
public class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    public final WebPageDialog dialog;

    public ErrorDialogDismissListener(WebPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface errorDialog) {
        if (dialog.loadingView != null) {
            dialog.loadingView.dismiss();
        }
    }
}
