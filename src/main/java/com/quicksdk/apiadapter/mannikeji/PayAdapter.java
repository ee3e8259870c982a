/*
 * Turns a QuickSDK payment into a CyvifenGame order and passes its outcome to QuickSDK's pay
 * notifier. pay stores the order and its QuickSDK order id in the singleton's fields and checks
 * that the id starts with the channel type. It then builds and submits the channel order on the UI
 * thread. The success, failure and cancel reports read those same fields, so they describe
 * whichever order pay saw last, and a second pay call replaces them.
 */
package com.quicksdk.apiadapter.mannikeji;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenOrderInfo;

import java.math.BigDecimal;

/**
 * Singleton that turns QuickSDK pay calls into CyvifenGame orders. It keeps the last order so the
 * later success, failure and cancel reports refer to it.
 */
public class PayAdapter implements IPayAdapter {

    /**
     * Log tag taken from ActivityAdapter.tag, the same tag the other two adapters use.
     */
    private String TAG = ActivityAdapter.tag;
    /**
     * Order id given to the latest pay call; getOrderId prefers it over the cp order id, and
     * paySuccessed reports it as the first id.
     */
    private String orderID;
    /**
     * Order of the latest pay call; null until pay runs with an order, which is why
     * payFailed(String) and payCanceled fall back to an empty id.
     */
    private OrderInfo orderInfo;

    /**
     * Lazily built singleton: AdapterHolder is initialized only on the first call, and JVM class
     * initialization makes that happen once even across threads.
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
    }

    /**
     * Renders an amount with exactly two decimals, rounding half up, e.g. 6 gives "6.00" and 12.5
     * gives "12.50". The BigDecimal is built from the double's exact binary value, so rounding
     * acts on that value rather than on a decimal literal.
     */
    public String format(double amount) {
        BigDecimal bigDecimal = new BigDecimal(amount);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);    // 保留2位小数
        return bigDecimal.toString();
    }

    /**
     * 返回配置的回调地址
     */
    public String getCallbackURL() {
        String url = AppConfig.getInstance().getConfigValue("callbackUrl");
        Log.d(TAG, "getCallbackURL: " + url);
        return url;
    }

    /**
     * Prefixes the goods name with the count unless the count is 1: with name Gems, count 1 gives
     * "Gems" and count 5 gives "5Gems". It reads the stored order, so a pay call with an order
     * must come first.
     */
    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                + orderInfo.getGoodsName();
    }

    /**
     * Returns the id given to pay when it is non-empty, else the stored order's cp order id; e.g.
     * an empty pay id with cp order id "A1" yields "A1".
     */
    public String getOrderId() {
        String orderId = orderID;
        if (TextUtils.isEmpty(orderId)) {
            orderId = orderInfo.getCpOrderID();
        }

        return orderId;
    }

    /**
     * No extra pay parameters are exposed for this channel, so null is returned.
     */
    @Override
    public String getPayParams() {
        return null;
    }

    @Override
    public void pay(final Activity activity, String orderID,
                    String channelOrderID, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
        Log.d(TAG, "pay");
        // The fields are not updated yet, so this failure carries the previously stored order's cp
        // id, or "" if there is none.
        if (orderInfo == null) {
            Log.e(TAG, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }

        // Stored before validation so that getOrderId, the prefix check and any failure report all
        // use this order.
        this.orderID = orderID;
        this.orderInfo = orderInfo;

        try {
            // 检查参数
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);

            // The order id must start with the channel type as decimal text: with channel type 45,
            // "45001" passes, while "46001" or an empty id fails as an order-creation error.
            int channelType = AppConfig.getInstance().getChannelType();
            if (TextUtils.isEmpty(getOrderId()) || !getOrderId().startsWith(channelType + "")) {
                payFailed("订单生成失败");
                return;
            }

            // If pay is already on the UI thread, runOnUiThread runs the body at once; otherwise
            // the body is posted, and exceptions thrown inside it do not reach the catch below.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 生成订单
                    // 充值
                    CyvifenOrderInfo channelOrder = new CyvifenOrderInfo();
                    channelOrder.setCpOrderId(getOrderId());
                    channelOrder.setProductId(orderInfo.getGoodsID());
                    channelOrder.setProductName(orderInfo.getGoodsName());
                    channelOrder.setProductDesc(orderInfo.getGoodsDesc());
                    channelOrder.setPrice(Utiles.dealMoney(orderInfo.getAmount()));
                    // Quantity is fixed at one, and the order amount, passed through
                    // Utiles.dealMoney, is the price.
                    channelOrder.setBuyNum("1");
                    channelOrder.setCurrencyName("元宝");
                    // Ratio comes from the channel_ratio config key and defaults to "10" when it
                    // is missing or empty.
                    String channelRatio = AppConfig.getInstance().getConfigValue("channel_ratio");
                    if (TextUtils.isEmpty(channelRatio)) {
                        channelRatio = "10";
                    }
                    Log.d(TAG, "channel_ratio " + channelRatio);
                    channelOrder.setRatio(channelRatio);
                    channelOrder.setServerId(roleInfo.getServerID());
                    channelOrder.setServerName(roleInfo.getServerName());
                    channelOrder.setRoleId(roleInfo.getGameRoleID());
                    channelOrder.setRoleLevel(roleInfo.getGameRoleLevel());
                    channelOrder.setRoleName(roleInfo.getGameRoleName());
                    channelOrder.setVip(roleInfo.getVipLevel());
                    channelOrder.setCoinNum(roleInfo.getGameBalance());
                    // The resolved order id is sent as the cp order id, the callback and the
                    // extension alike.
                    channelOrder.setCallBack(getOrderId());
                    channelOrder.setExtension(getOrderId());
                    // Order time in whole seconds: 12345678 ms becomes "12345".
                    channelOrder.setAddTime((System.currentTimeMillis() / 1000) + "");
                    channelOrder.setPayNotifyUrl("");

                    CyvifenGame.orderAndPay(channelOrder);
                }
            });
        } catch (Exception e) {
            // Exceptions caught here are reported to ExCollector under the pay node, then sent to
            // the game as a failure carrying the exception message.
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }

    }

    public void payCanceled() {
        Log.d(TAG, "pay canceled");
        // Cancel sends the stored order's cp order id, or "" when no order has been stored yet.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            PayNotifier payNotifier = QuickSDK.getInstance().getPayNotifier();
            OrderInfo lastOrder = this.orderInfo;
            payNotifier.onCancel(lastOrder == null ? "" : lastOrder.getCpOrderID());
        }
    }

    /**
     * A null reason reaches the notifier as "", and the cp id is "" when no order is stored.
     */
    public void payFailed(String error) {
        Log.e(TAG, "pay failed: " + error);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), error == null ? "" : error, "");
        }
    }

    /**
     * Logs the full stack trace, then passes the exception message as the failure reason together
     * with the stored order's cp id.
     */
    public void payFailed(Throwable e) {
        Log.e(TAG, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance()
                    .getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
        }
    }

    /**
     * Reports the id given to pay first, then the stored order's cp id and extras; no data from
     * the channel's result is used.
     */
    public void paySuccessed() {
        Log.d(TAG, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    /**
     * Holder for the singleton; its static field is created the first time getInstance touches
     * this class.
     */
    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

}
