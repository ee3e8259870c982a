package com.cyvifen;

/**
 * Result of one channel-server API call: the reply's data, or the error message.
 */
public interface RequestCallback {
    void onSuccess(String response);

    void onError(String error);
}
