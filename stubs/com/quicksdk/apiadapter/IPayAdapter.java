// Stand-in for the QuickSDK host: the channel adapter for payment.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {

    void pay(Activity activity, String orderID, String channelOrderID, OrderInfo orderInfo,
             GameRoleInfo roleInfo);

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    String getPayParams();
}
