package com.ixlevex.sdk;

/**
 * Takes the config server's domain, or probes the known domains when it gave none.
 */
public interface DomainCheckCallback {
    void onDomainResponse(DomainResponse response);

    void checkDomains(String responseBody);
}
