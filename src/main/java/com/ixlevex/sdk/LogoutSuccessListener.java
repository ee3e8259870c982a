package com.ixlevex.sdk;

/**
 * Logout success callback; it only writes a log line.
 */
public class LogoutSuccessListener implements Response.SuccessListener {
    public LogoutSuccessListener(LoginRequest loginRequest) {
    }

    @Override
    public void onResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        Logger.log("登出成功");
    }
}
