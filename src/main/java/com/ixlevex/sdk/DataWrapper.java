/*
 * A Result whose data is the PayCallback given to the constructor.
 */
package com.ixlevex.sdk;

public class DataWrapper extends Result<PayCallback> {
    public DataWrapper(PayCallback data) {
        this.data = data;
    }

}
