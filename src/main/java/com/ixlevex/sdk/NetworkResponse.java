package com.ixlevex.sdk;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Raw result of a network request: status, body and headers.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    /** Header names are matched case-insensitively; a repeated header keeps its last value. */
    public final Map<String, String> headers;
    public final List<HttpHeader> allHeaders;
    /** True for a 304 answered from the cache entry. */
    public final boolean notModified;
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, List<HttpHeader> allHeaders,
                           boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    public static Map<String, String> toHeaderMap(List<HttpHeader> allHeaders) {
        if (allHeaders == null) {
            return null;
        }
        if (allHeaders.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader header : allHeaders) {
            headers.put(header.name, header.value);
        }
        return headers;
    }
}
