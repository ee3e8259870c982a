/*
 * Turns a request into an Apache HttpClient request and sends it through the shared client.
 * createHttpRequest picks the HTTP method and body; execute then adds the headers and the retry
 * policy's current timeout.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Stack over Apache HttpClient, used where HttpURLConnection is not fit (API levels below 9).
 */
public class HttpClientStack implements ApacheHttpStack {
    public final HttpClient client;

    public HttpClientStack(HttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse execute(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
        HttpRequestBase httpRequest = createHttpRequest(request);
        // Extra headers are set first and the request's own headers after them. setHeader replaces
        // by name, so the request's value wins on a clash.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        // The same value serves as both the connect and the read timeout, so a retry whose policy
        // timeout has grown widens both.
        int timeoutMs = request.retryPolicy.currentTimeoutMs;
        httpRequest.setConfig(RequestConfig.custom().setConnectTimeout(timeoutMs).setSocketTimeout(timeoutMs).build());
        return client.execute(httpRequest);
    }

    /** Same method numbering as HttpUrlStack.setConnectionMethod. */
    public static HttpRequestBase createHttpRequest(Request<?> request) {
        String url = request.url;
        switch (request.method) {
            // Method -1 sends POST when the request has params and GET when it has none.
            case -1:
                byte[] body = getBody(request);
                if (body == null) {
                    return new HttpGet(url);
                }
                return withBody(new HttpPost(url), request, body);
            // The remaining codes map as 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6
            // TRACE and 7 PATCH; any other value throws.
            case 0:
                return new HttpGet(url);
            case 1:
                return withBody(new HttpPost(url), request, getBody(request));
            case 2:
                return withBody(new HttpPut(url), request, getBody(request));
            case 3:
                return new HttpDelete(url);
            case 4:
                return new HttpHead(url);
            case 5:
                return new HttpOptions(url);
            case 6:
                return new HttpTrace(url);
            case 7:
                return withBody(new HttpPatch(url), request, getBody(request));
            default:
                throw new IllegalStateException("Unknown request method.");
        }
    }

    private static byte[] getBody(Request<?> request) {
        Map<String, String> params = request.getParams();
        // Null or empty params give no body at all rather than an empty one.
        return params != null && params.size() > 0 ? request.encodeParameters(params, "UTF-8") : null;
    }

    private static HttpRequestBase withBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request, byte[] body) {
        // With no body, neither Content-Type nor an entity is set, so such a POST, PUT or PATCH
        // goes out without a body.
        if (body != null) {
            httpRequest.addHeader("Content-Type", request.getBodyContentType());
            httpRequest.setEntity(new ByteArrayEntity(body));
        }
        return httpRequest;
    }
}
