/*
 * Runs Volley requests over HttpURLConnection. performRequest merges the headers, passes the URL
 * through an optional rewriter, and opens the connection with the retry policy's current timeout
 * and an optional SSL socket factory. setConnectionMethod then picks the HTTP verb and writes any
 * body. When a body is expected, the connection stays open and passes to DisconnectingInputStream,
 * so closing that stream disconnects it; otherwise the connection is disconnected before
 * returning.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpUrlStack extends BaseHttpStack {
    /**
     * When set, every URL passes through it, and a null result aborts the request with an
     * IOException.
     */
    public final SslUrlRewriter rewriter;

    /**
     * Used only for https URLs; when null, the connection keeps its default factory.
     */
    public final SSLSocketFactory sslSocketFactory;

    /**
     * Returns the normal body stream, or the error stream when getInputStream throws, as it does
     * for error status codes; the error stream itself can be null.
     */
    public static InputStream getResponseStream(HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            // Error responses carry their body in the error stream
        }
        return connection.getErrorStream();
    }

    /**
     * Flattens the map into one HttpHeader per value, so a name with two values gives two entries;
     * the null key holds the status line and is skipped.
     */
    public static List<HttpHeader> parseHeaders(Map<String, List<String>> headers) {
        final List<HttpHeader> result = new ArrayList<>(headers.size());
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // Ignore Http Status Line
            if (header.getKey() == null) {
                continue;
            }
            for (String value : header.getValue()) {
                result.add(new HttpHeader(header.getKey(), value));
            }
        }
        return result;
    }

    /**
     * Writes a body only when the request has at least one param; a null or empty map leaves the
     * connection with no output.
     */
    public final void writeRequestParams(HttpURLConnection connection, Request<?> request) throws IOException {
        byte[] body = null;
        Map<String, String> params = request.getParams();
        if (params != null && params.size() > 0) {
            body = request.encodeParameters(params, "UTF-8");
        }
        if (body != null) {
            writeRequestBody(connection, request, body);
        }
    }

    /**
     * Sets Content-Type from the request only when the headers did not already give one. Opening
     * the output stream starts the request, so the headers must be set before this is called.
     */
    public final void writeRequestBody(HttpURLConnection connection, Request<?> request, byte[] body) throws IOException {
        connection.setDoOutput(true);
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
        }
        DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
        stream.write(body);
        stream.close();
    }

    public HttpUrlStack(SslUrlRewriter rewriter, SSLSocketFactory sslSocketFactory) {
        this.rewriter = rewriter;
        this.sslSocketFactory = sslSocketFactory;
    }


    @Override
    public HttpStackResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
        String urlString = request.url;
        final HashMap<String, String> headers = new HashMap<>();
        headers.putAll(additionalHeaders);
        // Request headers go in second, so they override additional headers with the same name.
        headers.putAll(request.getHeaders());
        if (rewriter != null) {
            String rewritten = rewriter.rewriteUrl(urlString);
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + urlString);
            }
            urlString = rewritten;
        }
        final URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Redirect following matches the global HttpURLConnection default.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // The same timeout applies to both connecting and reading.
        int timeoutMs = request.retryPolicy.currentTimeoutMs;
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        if ("https".equals(url.getProtocol()) && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        // This becomes true only when the returned stream takes over the connection; in every
        // other case, exceptions included, the finally block disconnects.
        boolean keepConnectionOpen = false;
        try {
            for (String headerName : headers.keySet()) {
                connection.setRequestProperty(headerName, headers.get(headerName));
            }
            // All headers must already be set, because this call may write the body.
            setConnectionMethod(connection, request);
            final int responseCode = connection.getResponseCode();
            // -1 means the reply could not be read as a valid HTTP response.
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            // 4 is the HEAD method
            boolean hasResponseBody = !(request.method == 4 || (100 <= responseCode && responseCode < 200) || responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED);
            // HEAD, 1xx, 204 and 304 carry no body: a 304, for example, gives content length -1, a
            // null stream, and an immediate disconnect.
            HttpStackResponse response;
            if (hasResponseBody) {
                keepConnectionOpen = true;
                // The content length is whatever the server declared, -1 when unknown; the caller
                // must close the stream to release the connection.
                response = new HttpStackResponse(responseCode, parseHeaders(connection.getHeaderFields()), connection.getContentLength(), new DisconnectingInputStream(connection));
            } else {
                response = new HttpStackResponse(responseCode, parseHeaders(connection.getHeaderFields()), -1, null);
            }
            return response;
        } finally {
            if (!keepConnectionOpen) {
                connection.disconnect();
            }
        }
    }

    /**
     * Maps Volley's method codes to HTTP verbs. POST, PUT and PATCH write the form params, the
     * other verbs send no body, and an unknown code throws.
     */
    public void setConnectionMethod(HttpURLConnection connection, Request<?> request) throws IOException {
        switch (request.method) {
            // When there are no params, the connection keeps its default GET method.
            case -1:
                // Deprecated GET or POST: POST only when there are params
                Map<String, String> params = request.getParams();
                byte[] postBody = null;
                if (params != null && params.size() > 0) {
                    postBody = request.encodeParameters(params, "UTF-8");
                }
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    writeRequestBody(connection, request, postBody);
                    return;
                }
                return;
            case 0:
                connection.setRequestMethod("GET");
                return;
            case 3:
                connection.setRequestMethod("DELETE");
                return;
            case 1:
                connection.setRequestMethod("POST");
                writeRequestParams(connection, request);
                return;
            case 2:
                connection.setRequestMethod("PUT");
                writeRequestParams(connection, request);
                return;
            case 4:
                connection.setRequestMethod("HEAD");
                return;
            case 5:
                connection.setRequestMethod("OPTIONS");
                return;
            case 6:
                connection.setRequestMethod("TRACE");
                return;
            case 7:
                connection.setRequestMethod("PATCH");
                writeRequestParams(connection, request);
                return;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Wraps the response stream so that closing it also disconnects the connection that
     * performRequest left open.
     */
    public static class DisconnectingInputStream extends FilterInputStream {
        public final HttpURLConnection connection;

        public DisconnectingInputStream(HttpURLConnection connection) {
            super(HttpUrlStack.getResponseStream(connection));
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            super.close();
            connection.disconnect();
        }
    }

    /**
     * A marker subtype that declares nothing beyond UrlRewriter.
     */
    public interface SslUrlRewriter extends UrlRewriter {
    }

}
