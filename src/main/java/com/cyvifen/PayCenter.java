package com.cyvifen;

import android.os.Handler;
import android.os.Looper;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

/**
 * The pay call of CyvifenGame: recorded in ApiStatusManager, then a PayTask on the main thread.
 */
public class PayCenter {
    private static final PayCenter INSTANCE = new PayCenter();

    public static PayCenter getInstance() {
        return INSTANCE;
    }

    public void orderAndPay(CyvifenOrderInfo orderInfo) {
        ApiStatusManager.getInstance().addApi("orderAndPay");
        new Handler(Looper.getMainLooper()).post(new PayTask(orderInfo));
    }
}
