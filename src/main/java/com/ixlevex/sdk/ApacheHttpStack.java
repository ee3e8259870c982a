package com.ixlevex.sdk;

import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack over Apache HttpClient; HttpStackAdapter turns it into a BaseHttpStack.
 */
public interface ApacheHttpStack {
    HttpResponse execute(Request<?> request, Map<String, String> additionalHeaders) throws IOException;
}
