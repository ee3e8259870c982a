package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * Toast on the SDK's current activity.
 */
public class ToastUtil {
    public static void show(String message) {
        ToastHelper.show(CyvifenSDK.getInstance().getActivity(), message);
    }
}
