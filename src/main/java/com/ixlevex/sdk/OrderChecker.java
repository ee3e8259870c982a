/*
 * Polls the server for the status of one pending order and tells every ReportPlatform once it is
 * paid. checkOrder posts order_id to api/CheckOrder through an OrderCallbackHolder whose callback
 * handles the result. A failed check schedules another check five seconds later, until retryCount
 * reaches maxRetries.
 */
package com.ixlevex.sdk;

import android.os.Handler;

import com.android.volley.Request;
import com.ixlevex.sdk.open.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderChecker {

    /**
     * Initialization-on-demand holder: INSTANCE is created when Holder is first used.
     */
    public static final class Holder {
        public static final OrderChecker INSTANCE = new OrderChecker();
    }

    public int maxRetries = 3;// 最大重连数

    public final List<ReportPlatform> listeners = new ArrayList<>();

    public OrderInfo order;
    public int retryCount;

    public void checkOrder() {

        // Nothing is checked until a platform is registered and an order is set; clearing order
        // ends the polling.
        if (listeners.isEmpty() || order == null)
            return;

        OrderCallbackHolder holder = new OrderCallbackHolder(new OrderCallback() {
            @Override
            public void onCheckResult(final OrderInfo checkedOrder, boolean state) {
                if (state) {
                    SdkUtil.showToast(SdkUtil.getStringResource(SdkController.SingletonHolder.instance.activity, "string", "ixlevex_recharge_success"));
                    for (ReportPlatform listener : listeners) {
                        try {
                            listener.reportPurchase(checkedOrder, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OrderChecker.this.order = null;
                    }
                    // The next order gets its full number of checks.
                    retryCount = 0;
                } else {
                    // With maxRetries at 3, the first check and three retries run, so four
                    // requests in all, and then the order is dropped without being reported.
                    if (retryCount == maxRetries) {
                        OrderChecker.this.order = null;
                        retryCount = 0;
                        return;
                    }
                    int delayMillis = 5 * 1000;
                    // new Handler() binds the retry to the Looper of the thread that delivers the
                    // result.
                    new Handler().postDelayed(new Runnable() {//五秒查询
                        @Override
                        public void run() {
                            retryCount++;
                            checkOrder();
                        }
                    }, delayMillis);
                }
            }
        });
        // The holder keeps the order object from the time the request is built, so setting order
        // to another object does not affect this check.
        holder.orderInfo = order;
        Map<String, String> params = new HashMap<>();
        params.put("order_id", holder.orderInfo.getServer_order_id());
        holder.request = new HttpRequest<BaseResponse>(
                Request.Method.POST,
                UrlConfig.apiHost + "api/CheckOrder",
                params,
                BaseResponse.class,
                new OrderResponseListener(holder),
                new OrderErrorListener(holder)
        );
        holder.execute();
    }
}
