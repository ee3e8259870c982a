package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.PayResult;

import billing.BillingService;

/**
 * Pays an order that has no web pay page through the payment service. Only an order it answers
 * paid goes to the game as its PayResult; an unpaid order is logged and the game hears nothing.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void pay(CyvifenOrderInfo payParams) {
        if (BillingService.pay(payParams)) {
            CyvifenSDK.getInstance().onPayResult(new PayResult(payParams.getOrderID(), payParams.getCpOrderId(),
                    payParams.getExtension()));
        } else {
            ErrorLogger.log("order " + payParams.getOrderID() + " not paid");
        }
    }
}
