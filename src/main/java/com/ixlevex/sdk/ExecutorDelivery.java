/*
 * Each post wraps the request and response in a DeliveryRunnable and queues it on the handler.
 * Listener callbacks therefore run on the handler's thread, after the posting call has returned.
 */
package com.ixlevex.sdk;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Delivers responses on the handler's thread (the main thread for the SDK's queue), then
 * finishes the request unless the response was only an intermediate one.
 */
public class ExecutorDelivery implements ResponseDelivery {
    public final Handler handler;

    public ExecutorDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        // The request is marked as delivered before the runnable is queued; the error path leaves
        // this flag alone.
        request.mResponseDelivered = true;
        request.addMarker("post-response");
        handler.post(new DeliveryRunnable(request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        request.addMarker("post-error");
        // The error is carried in a Response, so one runnable handles both outcomes.
        handler.post(new DeliveryRunnable(request, new Response<>(error), null));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static class DeliveryRunnable implements Runnable {
        public final Request request;
        public final Response response;
        public final Runnable runnable;

        public DeliveryRunnable(Request request, Response response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // A null error selects the success path.
            if (response.error == null) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }
            // An intermediate response leaves the request open for a later delivery; any other
            // response finishes it.
            if (response.intermediate) {
                request.addMarker("intermediate-response");
            } else {
                request.finish("done");
            }
            // The optional runnable runs only after delivery and finishing, on the handler's
            // thread.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
