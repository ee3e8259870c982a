package com.ixlevex.sdk;

import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

/**
 * An HTTP stack: performs one request and gives back the raw response.
 */
public abstract class BaseHttpStack {

    public abstract HttpStackResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException;
}
