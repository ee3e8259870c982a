/*
 * Runs a loop that takes requests from a shared blocking queue and performs each one on this
 * thread through the Network. A 304 whose cached copy was already delivered is finished without
 * delivery. Otherwise the parsed response is written to the cache when the request asks for
 * caching and carries an entry, then posted through ResponseDelivery. Failures, whether thrown as
 * a VolleyError or as any other exception, are posted as errors.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.concurrent.BlockingQueue;

/**
 * Thread that takes requests from the network queue, performs them, stores cacheable results
 * and posts the parsed response or the error.
 */
public class NetworkDispatcher extends Thread {
    public final BlockingQueue<Request<?>> queue;
    public final Network network;
    public final Cache cache;
    public final ResponseDelivery delivery;
    /** Set before interrupt() to stop the thread. */
    public volatile boolean quit = false;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        // An interrupt without quit set is ignored and the loop waits on the queue again.
        while (true) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    // Restores the interrupt flag that the InterruptedException cleared before
                    // leaving run.
                    Thread.currentThread().interrupt();
                    return;
                }
                continue;
            }
            processRequest(request);
        }
    }

    public void processRequest(Request<?> request) {
        try {
            request.addMarker("network-queue-take");
            NetworkResponse networkResponse = network.performRequest(request);
            request.addMarker("network-http-complete");
            // A 304 after the cached copy was already delivered needs no second delivery.
            if (networkResponse.notModified && request.mResponseDelivered) {
                request.finish("not-modified");
                return;
            }
            Response<?> response = request.parseNetworkResponse(networkResponse);
            // Caching is skipped when the request opts out or the parse produced no cache entry.
            if (request.mShouldCache && response.cacheEntry != null) {
                cache.put(request.getCacheKey(), response.cacheEntry);
                request.addMarker("network-cache-written");
            }
            delivery.postResponse(request, response);
        } catch (VolleyError error) {
            delivery.postError(request, error);
        } catch (Exception e) {
            // Any other exception is logged and wrapped in a VolleyError so the listeners still
            // receive an error.
            VolleyLog.error(e, "Unhandled exception %s", e.toString());
            delivery.postError(request, new VolleyError(e));
        }
    }
}
