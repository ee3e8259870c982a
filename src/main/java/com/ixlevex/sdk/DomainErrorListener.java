package com.ixlevex.sdk;

import com.android.volley.VolleyError;

/**
 * The config server cannot be reached: the probe domains are tried instead.
 */
public class DomainErrorListener implements Response.ErrorListener {
    public final DomainRequest domainRequest;

    public DomainErrorListener(DomainRequest domainRequest) {
        this.domainRequest = domainRequest;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log("config", "error: " + error.getMessage());
        new DomainChecker(domainRequest.data.service).checkDomains(error.getMessage());
    }
}
