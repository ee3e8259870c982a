/*
 * Wraps a string array as a PermissionRequest, keeping the array reference as given.
 */
package com.ixlevex.sdk;

// Holder持有器
public final class StringArrayHolder implements PermissionRequest {

    public final String[] values;

    public StringArrayHolder(String[] values) {
        this.values = values;
    }
}
