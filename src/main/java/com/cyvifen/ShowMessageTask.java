/*
 * Runnable that shows its message as a toast over the SDK's current activity; the GlobalParams
 * argument is not kept.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

public class ShowMessageTask implements Runnable {
    private final String message;

    public ShowMessageTask(GlobalParams params, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.show(CyvifenSDK.getInstance().getActivity(), message);
    }
}
