package com.ixlevex.sdk;

/**
 * Rewrites a request URL before it is opened; null blocks the request.
 */
public interface UrlRewriter {
    String rewriteUrl(String originalUrl);
}
