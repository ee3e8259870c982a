package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

/**
 * Creates the order on the channel server; PayCallback then pays it with payParams.
 */
public class PayTask implements Runnable {
    public final CyvifenOrderInfo payParams;

    public PayTask(CyvifenOrderInfo payParams) {
        this.payParams = payParams;
    }

    @Override
    public void run() {
        RequestManager.getInstance().createOrder(payParams, new PayCallback(this));
    }
}
