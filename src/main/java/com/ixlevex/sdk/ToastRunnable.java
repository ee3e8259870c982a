package com.ixlevex.sdk;

import android.widget.Toast;

import com.ixlevex.sdk.open.SDKApp;

/**
 * Shows the message as a short toast, replacing the one still on screen.
 */
public class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (SdkUtil.toast != null) {
            SdkUtil.toast.cancel();
        }
        SdkUtil.toast = Toast.makeText(SDKApp.getContext(), message, Toast.LENGTH_SHORT);
        SdkUtil.toast.show();
    }
}
