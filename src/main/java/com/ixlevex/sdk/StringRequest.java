/*
 * Request that decodes the response body into a String using the charset from the Content-Type
 * header. It attaches cache data parsed from the headers and hands the string to a listener that
 * is read under a lock.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {

    /** Lock guarding the listener. */
    public final Object lock = new Object();

    /** Callback to be invoked with successful string responses. */
    public Response.SuccessListener<String> listener;

    /**
     * Creates a new request with the given method.
     *
     * @param method 请求方式
     * @param url URL to fetch the string at   请求地址
     * @param listener 成功后回调
     * @param errorListener 失败回调
     */
    public StringRequest(int method, String url, Response.SuccessListener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;

    }

    /**
     * 按响应头中Content-Type的charset把数据解析成string，默认ISO-8859-1
     */
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Used when no charset parameter is found.
            String charset = "ISO-8859-1";
            Map<String, String> headers = response.headers;
            if (headers != null) {
                String contentType = headers.get("Content-Type");
                if (contentType != null) {
                    // e.g. "text/html; charset=UTF-8" splits into "text/html" and "
                    // charset=UTF-8". Index 0 is skipped, and the trimmed pair gives UTF-8. Both
                    // the header name and "charset" are matched case-sensitively.
                    String[] params = contentType.split(";", 0);
                    for (int i = 1; i < params.length; i++) {
                        String[] pair = params[i].trim().split("=", 0);
                        if (pair.length == 2 && pair[0].equals("charset")) {
                            charset = pair[1];
                            break;
                        }
                    }
                }
            }
            parsed = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        Cache.Entry entry = SdkUtil.parseCacheHeaders(response);
        return new Response<>(parsed, entry);
    }

    @Override
    public void deliverResponse(String response) {
        Response.SuccessListener<String> currentListener;
        synchronized (lock) {
            // The listener is copied under the lock and called outside it, so the callback runs
            // without holding the lock.
            currentListener = listener;
        }
        // With no listener, the response is dropped.
        if (currentListener != null) {
            currentListener.onResponse(response);
        }
    }
}
