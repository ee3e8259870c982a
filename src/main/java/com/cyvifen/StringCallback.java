package com.cyvifen;

/**
 * Text result handed back to the SDK: success text or failure message.
 */
public interface StringCallback {
    void onSuccess(String response);

    void onFailed(String error);
}
