// Stand-in for Volley's Request in the form the SDK calls: the method, the URL, the retry policy and
// the cache entry to revalidate are fields; the body content type, the params, their encoding and the
// headers are methods.
package com.android.volley;

import com.ixlevex.sdk.Cache;
import com.ixlevex.sdk.NetworkResponse;
import com.ixlevex.sdk.RequestQueue;
import com.ixlevex.sdk.Response;
import com.ixlevex.sdk.VolleyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> implements Comparable<Request<T>> {

    /** Request methods, as numbered by Volley. */
    public interface Method {
        int POST = 1;
    }

    public final int method;
    public final String url;
    public final RetryPolicy retryPolicy = new RetryPolicy();
    public Cache.Entry cacheEntry;

    public final Response.ErrorListener errorListener;
    public RequestQueue mRequestQueue;
    public int mSequence;
    public boolean mShouldCache = true;
    public boolean mResponseDelivered;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Content type of the body written from {@link #getParams()}. */
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Encodes the params as an application/x-www-form-urlencoded body. */
    public byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), paramsEncoding)).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
            }
            return encoded.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }

    /** Extra headers of this request. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Params sent as the body of POST, PUT and PATCH; null for none. */
    public Map<String, String> getParams() {
        return null;
    }

    public String getCacheKey() {
        // GET (0) and the deprecated GET-or-POST (-1) are keyed by URL alone.
        return method == 0 || method == -1 ? url : method + "-" + url;
    }

    public void addMarker(String tag) {
        if (VolleyLog.DEBUG) {
            VolleyLog.debug("%s: %s", tag, url);
        }
    }

    /** Tells the queue this request is done. */
    public void finish(String tag) {
        addMarker(tag);
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        return mSequence - other.mSequence;
    }

    @Override
    public String toString() {
        return url + " " + mSequence;
    }

    /**
     * Volley's default retry policy: one retry, with the timeout doubled.
     */
    public static class RetryPolicy {
        public int currentTimeoutMs = 10000;
        public int currentRetryCount;

        public void retry(VolleyError error) throws VolleyError {
            currentRetryCount++;
            currentTimeoutMs += currentTimeoutMs;
            if (currentRetryCount > 1) {
                throw error;
            }
        }
    }
}
