/*
 * Pairs an HttpRequest with its data; execute queues the request with HttpManager and skips a null
 * request.
 */
package com.ixlevex.sdk;

public class Result<V> {
    /**
     * 重试次数，默认为1
     */
    public int retryCount = 1;

    public HttpRequest request;
    public V data;

    public void execute() {
        if (request == null)
            return;

        HttpManager.getInstance().addRequest(request);
    }

}
