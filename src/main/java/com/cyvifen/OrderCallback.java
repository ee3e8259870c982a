package com.cyvifen;

/**
 * Result of creating an order on the channel server.
 */
public interface OrderCallback {
    void startPay(CreatedOrderInfo orderInfo);

    void onFailed(String error);
}
