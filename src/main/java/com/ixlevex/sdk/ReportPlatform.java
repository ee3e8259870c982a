package com.ixlevex.sdk;

import android.app.Activity;

import com.ixlevex.sdk.open.OrderInfo;

/**
 * 上报、计费
 */
public interface ReportPlatform {

    /**
     * Lifecycle hooks (GameSDK's onPause and onResume) and purchase and register reports for one
     * platform.
     */
    void onPause (Activity activity);
    void onInit(Activity activity);

    void onResume(Activity activity);

    void reportPurchase(OrderInfo info, boolean isSuccess);

    void reportRegister(String username);
}
