package com.ixlevex.sdk;

/**
 * The config request to the config server; data is the callback that takes the domain found.
 */
public class DomainRequest extends Result<DomainCallback> {
    public DomainRequest(DomainCallback callback) {
        this.data = callback;
    }
}
