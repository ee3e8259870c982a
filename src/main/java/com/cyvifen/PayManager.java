package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.PayResult;

/**
 * Pays an order that has no web pay page: the default SDK has no pay screen of its own, so the
 * created order goes to the game as its PayResult.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void pay(CyvifenOrderInfo payParams) {
        CyvifenSDK.getInstance().onPayResult(new PayResult(payParams.getOrderID(), payParams.getCpOrderId(),
                payParams.getExtension()));
    }
}
