package com.cyvifen.sdk.open;

/**
 * A paid-for order: the channel order id, the game's order id and its extension. PayManager makes
 * one only for an order the payment service answers paid.
 */
public class PayResult {
    private final String orderId;
    private final String cpOrderId;
    private final String extension;

    public PayResult(String orderId, String cpOrderId, String extension) {
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
        this.extension = extension;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtension() {
        return extension;
    }
}
