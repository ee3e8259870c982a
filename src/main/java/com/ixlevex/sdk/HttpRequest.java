package com.ixlevex.sdk;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * The SDK's API request: sends its params signed by SdkUtil.signRequestParams (unless built with
 * sign false) and parses the JSON reply into the given class with Gson.
 */
public class HttpRequest<T> extends Request<T> {
    public static final Gson gson = new Gson();

    public final Map<String, String> params;
    public final Class<T> clazz;
    public final Response.SuccessListener<T> listener;
    /** Whether the params are signed and encrypted before they are sent. */
    public final boolean sign;

    public HttpRequest(int method, String url, Map<String, String> params, Class<T> clazz,
                       Response.SuccessListener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, params, clazz, listener, errorListener, true);
    }

    public HttpRequest(int method, String url, Map<String, String> params, Class<T> clazz,
                       Response.SuccessListener<T> listener, Response.ErrorListener errorListener, boolean sign) {
        super(method, url, errorListener);
        this.params = params;
        this.clazz = clazz;
        this.listener = listener;
        this.sign = sign;
    }

    @Override
    public Map<String, String> getParams() {
        return sign ? SdkUtil.signRequestParams(params) : params;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        String json = new String(response.data, Charset.forName("UTF-8"));
        try {
            return new Response<>(gson.fromJson(json, clazz), SdkUtil.parseCacheHeaders(response));
        } catch (JsonParseException e) {
            return new Response<>(new VolleyError(e));
        }
    }

    @Override
    public void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
