package com.ixlevex.sdk;

// AppInit 结果回调
public interface MarkerInterface2 {
    void onSuccess();

    void onFailure(String message);
}
