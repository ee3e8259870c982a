/*
 * Runnable that puts one request into a CacheDispatcher's network queue.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;

/**
 * 将请求放入网络队列
 */
public class RequestDispatchTask implements Runnable {

    /**
     * 持有网络队列的对象
     */
    public final CacheDispatcher queue;

    /**
     * The request to dispatch. 请求
     */
    public final Request request;

    public RequestDispatchTask(CacheDispatcher cacheDispatcher, Request request) {
        this.queue = cacheDispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            queue.networkQueue.put(request);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the thread's owner; the request is then not queued.
            Thread.currentThread().interrupt();
        }
    }

}
