/*
 * Turns the order-creation response into a CreatedOrderInfo and hands it to an OrderCallback
 * through startPay. Request errors and malformed responses both reach onFailed, each with its own
 * fixed message prefix. The RequestManager argument is not kept.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderCallback implements RequestCallback {
    private final OrderCallback callback;

    public CreateOrderCallback(RequestManager requestManager, OrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        // The error is logged and forwarded with the same prefix, so the raw error text follows
        // it.
        CyvifenLog.eLog("RequestManager", "\u521b\u5efa\u8ba2\u5355\u5931\u8d25->" + error);
        callback.onFailed("\u521b\u5efa\u8ba2\u5355\u5931\u8d25->" + error);
    }

    @Override
    public void onSuccess(String response) {
        CyvifenLog.dLog("RequestManager", "\u521b\u5efa\u8ba2\u5355\u6210\u529f->" + response);
        try {
            JSONObject json = new JSONObject(response);
            CreatedOrderInfo orderInfo = new CreatedOrderInfo();
            // order_code, call_back, extension, product_price and product_count are required;
            // getString throws if any is missing and control jumps to the catch.
            orderInfo.setOrderId(json.getString("order_code"));
            orderInfo.setCallBack(json.getString("call_back"));
            orderInfo.setExtension(json.getString("extension"));
            // Pay way is fixed at 1 for every order built here.
            orderInfo.setPayWay(1);
            orderInfo.setPrice(json.getString("product_price"));
            orderInfo.setBuyNum(json.getString("product_count"));
            // notifyUrl and url_web_channel are optional and stay unset when absent; a web URL
            // later makes PayCallback open a web page instead of calling PayManager.
            if (json.has("notifyUrl")) {
                orderInfo.setPayNotifyUrl(json.getString("notifyUrl"));
            }
            if (json.has("url_web_channel")) {
                orderInfo.setWebUrl(json.getString("url_web_channel"));
            }
            callback.startPay(orderInfo);
        } catch (JSONException e) {
            CyvifenLog.dLog("RequestManager", "\u521b\u5efa\u8ba2\u5355\u8fd4\u56de\u6570\u636e\u5f02\u5e38->" + e.getMessage());
            callback.onFailed("\u521b\u5efa\u8ba2\u5355\u8fd4\u56de\u6570\u636e\u5f02\u5e38->" + e.getMessage());
        }
    }
}
