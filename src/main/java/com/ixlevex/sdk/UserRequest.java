/*
 * Stores the request callback in the data field inherited from Result.
 */
package com.ixlevex.sdk;

public class UserRequest extends Result<RequestCallback> {
    public UserRequest(RequestCallback callback) {
        this.data = callback;
    }
}
