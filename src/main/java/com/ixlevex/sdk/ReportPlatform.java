package com.ixlevex.sdk;

import android.app.Activity;

import com.ixlevex.sdk.open.OrderInfo;

/**
 * 上报、计费
 */
public interface ReportPlatform {

    /**
     * Lifecycle hooks and purchase and register reports for one platform. onCreate runs on the
     * game's onPause and onDestroy on its onResume (GameSDK).
     */
    void onCreate (Activity activity);
    void onInit(Activity activity);

    void onDestroy(Activity activity);

    void reportPurchase(OrderInfo info, boolean isSuccess);

    void reportRegister(String username);
}
