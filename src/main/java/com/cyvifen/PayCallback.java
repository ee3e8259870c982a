/*
 * Receives the created order and copies its fields into the owning PayTask's payParams. It then
 * either opens CyvifenGameActivity with a web URL or passes payParams to PayManager. Order
 * failures are only logged.
 */
package com.cyvifen;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenSDK;

public class PayCallback implements OrderCallback {
    private final PayTask payTask;

    public PayCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void startPay(CreatedOrderInfo orderInfo) {
        this.payTask.payParams.setOrderID(orderInfo.getOrderId());
        this.payTask.payParams.setPrice(orderInfo.getPrice());
        this.payTask.payParams.setBuyNum(orderInfo.getBuyNum());
        // Pay way becomes a string, so 1 becomes "1".
        this.payTask.payParams.setPayWay(orderInfo.getPayWay() + "");
        this.payTask.payParams.setExtension(orderInfo.getExtension());
        // The extension map is parsed only for a non-empty extension, so an empty one leaves any
        // earlier map on payParams in place.
        if (!TextUtils.isEmpty(orderInfo.getExtension())) {
            this.payTask.payParams.setExtensionMap(ExtensionParser.parse(orderInfo.getExtension()));
        }

        this.payTask.payParams.setCallBack(orderInfo.getCallBack());
        if (!TextUtils.isEmpty(orderInfo.getPayNotifyUrl())) {
            this.payTask.payParams.setPayNotifyUrl(orderInfo.getPayNotifyUrl());
        }

        // A web channel URL means the payment is completed in a web page
        if (!TextUtils.isEmpty(orderInfo.getWebUrl())) {
            Activity activity = CyvifenSDK.getInstance().getActivity();
            Intent intent = new Intent(activity, CyvifenGameActivity.class);
            intent.putExtra("url", orderInfo.getWebUrl());
            // payParams travels as an intent extra, so its type must be storable in an Intent.
            intent.putExtra("payParams", this.payTask.payParams);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            PayManager.getInstance().pay(this.payTask.payParams);
        }
    }

    @Override
    public void onFailed(String error) {
        ErrorLogger.log(error);
    }
}
