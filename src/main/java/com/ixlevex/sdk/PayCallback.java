/*
 * A Cancelable callback that gets either a pay result or a failure message.
 */
package com.ixlevex.sdk;

public interface PayCallback extends Cancelable {

    void onSuccess(PayResponse.PayResult result);

    void onFailure(String message);
}
