package com.ixlevex.sdk;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Performs a request over the network.
 */
public interface Network {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
