package com.ixlevex.sdk;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Hands parsed responses and errors to the request's listeners.
 */
public interface ResponseDelivery {

    void postResponse(Request<?> request, Response<?> response);

    /** The runnable, if any, runs after the response is delivered. */
    void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    void postError(Request<?> request, VolleyError error);
}
