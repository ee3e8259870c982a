/*
 * Captures a controller and an order so the pay web page for that order can be shown later, on
 * whichever thread runs it.
 */
package com.ixlevex.sdk;

import com.ixlevex.sdk.open.OrderInfo;

public class PayRunnable implements Runnable {
    public final SdkController controller;
    public final OrderInfo orderInfo;

    public PayRunnable(SdkController controller, OrderInfo orderInfo) {
        this.controller = controller;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        SdkUtil.showWebPage(controller.activity, "pay", orderInfo);
    }
}
