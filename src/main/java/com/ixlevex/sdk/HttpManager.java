package com.ixlevex.sdk;

import com.android.volley.Request;
import com.ixlevex.sdk.open.SDKApp;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Holds the SDK's one request queue, built on first use over HttpURLConnection with
 * SystemTrustManager checking the server certificates; responses come back on the main thread.
 */
public class HttpManager {
    private static HttpManager instance;

    public final RequestQueue requestQueue;

    private HttpManager() {
        requestQueue = SdkUtil.newRequestQueue(SDKApp.getContext(), new HttpUrlStack(null, createSslContext().getSocketFactory()));
    }

    private static SSLContext createSslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new SystemTrustManager()}, null);
            return sslContext;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return requestQueue.add(request);
    }
}
