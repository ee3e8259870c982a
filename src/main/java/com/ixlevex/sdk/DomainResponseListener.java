package com.ixlevex.sdk;

import android.text.TextUtils;

/**
 * Uses the domain the config server names; without one, the probe domains are tried instead.
 */
public class DomainResponseListener implements Response.SuccessListener {
    public final DomainRequest domainRequest;

    public DomainResponseListener(DomainRequest domainRequest) {
        this.domainRequest = domainRequest;
    }

    @Override
    public void onResponse(Object result) {
        DomainResponse response = (DomainResponse) result;
        DomainChecker checker = new DomainChecker(domainRequest.data.service);
        if (response.getCode() == 1 && !TextUtils.isEmpty(response.getDomainName())) {
            checker.onDomainResponse(response);
        } else {
            checker.checkDomains(response.getMsg());
        }
    }
}
