package com.ixlevex.sdk;

/**
 * Logout success callback; it only writes a log line.
 */
public class LogoutSuccessListener implements k.b {
    public LogoutSuccessListener(LoginRequest loginRequest) {
    }

    @Override
    public void a(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        SdkLog.log("登出成功");
    }
}
