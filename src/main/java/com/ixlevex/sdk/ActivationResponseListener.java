package com.ixlevex.sdk;

public class ActivationResponseListener implements Response.SuccessListener {
    public final OrderCallbackHolder holder;

    public ActivationResponseListener(OrderCallbackHolder callbackHolder) {
        this.holder = callbackHolder;
    }

    /**
     * Code 1 reports true; every other code reports false with the same orderInfo.
     */
    @Override
    public void onResponse(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        if (baseResponse.getCode() == 1) {
            OrderCallbackHolder callbackHolder = this.holder;
            callbackHolder.data.onCheckResult(callbackHolder.orderInfo, true);
        } else {
            OrderCallbackHolder callbackHolder2 = this.holder;
            callbackHolder2.data.onCheckResult(callbackHolder2.orderInfo, false);
        }
    }
}
