package com.ixlevex.sdk;

/**
 * The config server's answer: the API domain to use and the server time in seconds.
 */
public class DomainResponse extends BaseResponse {
    public String domainName;
    public String timestamp;

    public String getDomainName() {
        return domainName;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
