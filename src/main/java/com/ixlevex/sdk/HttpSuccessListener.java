package com.ixlevex.sdk;

/**
 * Hands the parsed api/AppInit answer to the host's callback.
 */
public class HttpSuccessListener implements Response.SuccessListener {
    public final HttpHost host;

    public HttpSuccessListener(HttpHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        host.callback.onResponse((InitResponse) response);
    }
}
