// Stand-in for the AppLog SDK's game event helper; each event is recorded in AppLog.EVENTS.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.record("purchase", contentType, contentName, contentId, contentNumber, paymentChannel, currency,
                isSuccess, currencyAmount);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("register", method, isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("create_gamerole", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("update_level", level);
    }
}
