/*
 * Logs a successful logout; the result must be a BaseResponse, or the cast throws.
 */
package com.ixlevex.sdk;

public class LogoutSuccessListener implements Response.SuccessListener {
    public LogoutSuccessListener(ApiService apiService) {
    }

    @Override
    public void onResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        Logger.log("登出成功");
    }
}
