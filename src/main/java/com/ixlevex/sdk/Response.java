/*
 * Holds either a parsed result with its cache entry, or a VolleyError, depending on which
 * constructor is used. The other side is left null, so error == null marks success.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class Response<T> {

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    /**
     * intermediate starts false and is the only field that can change after construction.
     */
    public boolean intermediate = false;

    public Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
