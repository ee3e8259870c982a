/*
 * Sends events to the GDT action SDK. On init it reads the keys from SdkConfig.metaInfo and logs a
 * START_APP action. After that it reports purchases and registrations. Pause and resume do
 * nothing.
 */
package com.ixlevex.sdk;

import android.app.Activity;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.ixlevex.sdk.open.OrderInfo;

/**
 * 广点通
 */
public class GdtReporter implements ReportPlatform {

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onInit(Activity activity) {
        MetaInfo  metaInfo = SdkConfig.metaInfo;
        GDTAction.init(activity, metaInfo.gdtAppid,metaInfo.gdtSecretKey, ChannelType.CHANNEL_TENCENT, metaInfo.clientId);
        //激活当前应用
        GDTAction.logAction("START_APP");
        Logger.log("初始化广点通SDK");
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void reportPurchase(OrderInfo info, boolean isSuccess) {
        Logger.log("充值上报广点通：" + info.toString());
        // The price is a decimal string in yuan, turned into fen by multiplying by 100 and
        // truncating. "6.00" gives 600 and "0.015" gives 1. A price or count that is not numeric
        // throws NumberFormatException.
        float productPrice = Float.parseFloat(info.getProduct_price());
        int totalPrice = (int) (productPrice * 100); //单位：分

        ActionUtils.onPurchase(info.getProduct_name(), info.getProduct_name(), info.getProduct_id(),
                Integer.parseInt(info.getProduct_count()), info.getPay_mode(), info.getCurrency_name(),
                totalPrice, isSuccess);
        Logger.log("充值上报参数：" + info.getCurrency_name() + " " +
                info.getProduct_name() + " " + info.getProduct_id() + " " +
                info.getProduct_count() + " " + info.getPay_mode() + " ¥ " + isSuccess + " " + totalPrice);
    }

    @Override
    public void reportRegister(String account) {
        Logger.log("注册上报广点通： " + account);
        // An account of exactly 11 digits that starts with 1 is reported as phone. Any other
        // account is reported as account.
        ActionUtils.onRegister(account.matches("^(1)\\d{10}$") ? "phone" : "account", true);
    }
}
