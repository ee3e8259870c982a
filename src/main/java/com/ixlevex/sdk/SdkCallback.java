/*
 * Cancelable callback that reports success with data or failure with a message.
 */
package com.ixlevex.sdk;

public interface SdkCallback extends Cancelable {
    //成功
    void onSuccess(String data);

    //失败
    void onFailed(String message);
}
