/*
 * Carries the status code, headers, declared content length and body stream of a response from the
 * HTTP stack.
 */
package com.ixlevex.sdk;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public final class HttpStackResponse {

    public final int statusCode;
    public final List<HttpHeader> headers;
    public final int contentLength;
    public final InputStream content;
    public final byte[] contentBytes;

    public HttpStackResponse(int statusCode, List<HttpHeader> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
        this.contentBytes = null;
    }

    /**
     * Returns the stream as given when present, otherwise a new ByteArrayInputStream over
     * contentBytes, otherwise null; with the constructor shown, contentBytes is always null.
     */
    public final InputStream getContent() {
        if (content != null) {
            return content;
        }
        if (contentBytes != null) {
            return new ByteArrayInputStream(contentBytes);
        }
        return null;
    }
}
