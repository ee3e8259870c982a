/*
 * Runs as its own thread, taking requests from the cache queue one at a time and deciding from the
 * stored entry whether to answer, refresh or pass the request to the network queue. Expired and
 * soft-expired entries are attached to the request, so the network side can send validators and
 * answer a 304 from them.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;

import java.net.HttpURLConnection;
import java.util.concurrent.BlockingQueue;

/**
 * Thread that answers requests from the cache: a miss or an expired entry goes on to the network
 * queue; a soft-expired entry is delivered and then refreshed from the network.
 */
public class CacheDispatcher extends Thread {
    public final BlockingQueue<Request<?>> cacheQueue;
    public final BlockingQueue<Request<?>> networkQueue;
    public final Cache cache;
    public final ResponseDelivery delivery;
    /** Set before interrupt() to stop the thread. */
    public volatile boolean quit = false;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
                           Cache cache, ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        // Initialized on this thread before the first take, so cache setup runs here and not on
        // the thread that started the dispatcher.
        cache.initialize();
        while (true) {
            try {
                processRequest(cacheQueue.take());
            } catch (InterruptedException e) {
                // An interrupt without quit set is ignored, and the loop takes the next request.
                if (quit) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void processRequest(Request<?> request) throws InterruptedException {
        request.addMarker("cache-queue-take");
        Cache.Entry entry = cache.get(request.getCacheKey());
        if (entry == null) {
            request.addMarker("cache-miss");
            networkQueue.put(request);
            return;
        }
        if (entry.isExpired()) {
            request.addMarker("cache-hit-expired");
            request.cacheEntry = entry;
            networkQueue.put(request);
            return;
        }
        request.addMarker("cache-hit");
        // The cached bytes are parsed as a fresh 200 with zero network time.
        Response<?> response = request.parseNetworkResponse(
                new NetworkResponse(HttpURLConnection.HTTP_OK, entry.data, entry.responseHeaders, entry.allHeaders, false, 0));
        if (!entry.refreshNeeded()) {
            delivery.postResponse(request, response);
        } else {
            request.addMarker("cache-hit-refresh-needed");
            request.cacheEntry = entry;
            // Marked intermediate because this cached answer is not the last one: a
            // RequestDispatchTask for the same request goes to delivery with it for the network
            // refresh.
            response.intermediate = true;
            delivery.postResponse(request, response, new RequestDispatchTask(this, request));
        }
    }
}
