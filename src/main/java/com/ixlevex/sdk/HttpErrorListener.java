package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class HttpErrorListener implements Response.ErrorListener {

    public final HttpHost host;


    public HttpErrorListener(HttpHost host) {
        this.host = host;
    }



    @Override
    public void onErrorResponse(VolleyError error) {

        host.callback.onError("HttpError:" + error.getMessage());
    }
}
