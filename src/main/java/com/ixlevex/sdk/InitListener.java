/*
 * Told by InitResponseCallback whether api/AppInit succeeded, with the message when not.
 */
package com.ixlevex.sdk;

// AppInit 结果回调
public interface InitListener {
    void onSuccess();

    void onFailure(String message);
}
