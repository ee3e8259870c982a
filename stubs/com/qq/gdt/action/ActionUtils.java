// Stand-in for the GDT action SDK's standard-action helpers; each is recorded in GDTAction.ACTIONS.
package com.qq.gdt.action;

public class ActionUtils {

    public static void onPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                  String paymentChannel, String currency, int value, boolean isSuccess) {
        GDTAction.record("PURCHASE", contentType, contentName, contentId, contentNumber, paymentChannel, currency,
                value, isSuccess);
    }

    public static void onRegister(String method, boolean isSuccess) {
        GDTAction.record("REGISTER", method, isSuccess);
    }
}
