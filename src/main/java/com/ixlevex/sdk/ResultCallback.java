package com.ixlevex.sdk;

public interface ResultCallback extends BaseCallback {
    void onResult(String result);

    void onFailure(String error);
}
