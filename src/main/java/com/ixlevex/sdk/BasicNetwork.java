/*
 * Performs one request over the stack and returns its body as a NetworkResponse, answering a 304
 * from the request's cache entry. A status outside 200-299 ends in VolleyError, while a socket
 * timeout asks the retry policy and loops to try again.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Network over an HTTP stack: sends the cache validators, reads the body through the byte pool,
 * answers 304 from the cache entry and retries timeouts by the request's retry policy.
 */
public class BasicNetwork implements Network {
    public final BaseHttpStack stack;
    public final ByteArrayPool pool;

    public BasicNetwork(BaseHttpStack stack, ByteArrayPool pool) {
        this.stack = stack;
        this.pool = pool;
    }

    /**
     * Wraps an Apache-style stack, so both constructors end with a BaseHttpStack.
     */
    public BasicNetwork(ApacheHttpStack stack, ByteArrayPool pool) {
        this(new HttpStackAdapter(stack), pool);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Taken once before the loop, so the reported time covers every attempt: two 5 s timeouts
        // followed by a 1 s answer give about 11 s.
        long start = System.currentTimeMillis();
        while (true) {
            HttpStackResponse httpResponse = null;
            try {
                // The validators come from request.cacheEntry, which CacheDispatcher sets for an
                // expired or refresh-needed entry.
                httpResponse = stack.performRequest(request, SdkUtil.buildCacheHeaders(request.cacheEntry));
                int statusCode = httpResponse.statusCode;
                List<HttpHeader> headers = httpResponse.headers;
                if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    return SdkUtil.buildNotModifiedResponse(request, System.currentTimeMillis() - start, headers);
                }
                InputStream in = httpResponse.getContent();
                // A response with no body stream gives an empty array rather than null.
                byte[] data = in != null ? SdkUtil.inputStreamToBytes(in, httpResponse.contentLength, pool) : new byte[0];
                long lifetime = System.currentTimeMillis() - start;
                SdkUtil.logResponse(lifetime, request, data, statusCode);
                if (statusCode < 200 || statusCode > 299) {
                    // VolleyError isn't an IOException, so this escapes the catches below instead
                    // of being retried.
                    throw new VolleyError("Unexpected response code " + statusCode + " for " + request.url);
                }
                return new NetworkResponse(statusCode, data, NetworkResponse.toHeaderMap(headers), headers, false, lifetime);
            } catch (SocketTimeoutException e) {
                request.addMarker("socket-timeout-retry");
                request.retryPolicy.retry(new VolleyError(e));
            } catch (MalformedURLException e) {
                throw new RuntimeException("Bad URL " + request.url, e);
            } catch (IOException e) {
                throw new VolleyError(e);
            }
        }
    }
}
