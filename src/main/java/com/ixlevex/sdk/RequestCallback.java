package com.ixlevex.sdk;

/**
 * Receives the outcome of a service message poll (api/kf/CheckReal).
 */
public interface RequestCallback {
    void onMessage(MessageResponse.MessageItem msg);

    void onNoMessage();

    void onFailure();
}
