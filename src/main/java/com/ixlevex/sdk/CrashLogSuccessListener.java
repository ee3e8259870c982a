package com.ixlevex.sdk;

/**
 * Crash log upload success; it only writes a log line.
 */
public class CrashLogSuccessListener implements Response.SuccessListener {
    public CrashLogSuccessListener(ApiService apiService) {
    }

    @Override
    public void onResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        Logger.log("BugLy", "code=" + response.getCode());
    }
}
