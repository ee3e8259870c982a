/*
 * Turns a network error on the api/AppInit request into the holder callback's onError, with the
 * message prefixed by "HttpError:".
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class InitErrorListener implements Response.ErrorListener {

    public final InitCallbackHolder holder;


    public InitErrorListener(InitCallbackHolder holder) {
        this.holder = holder;
    }



    @Override
    public void onErrorResponse(VolleyError error) {

        holder.callback.onError("HttpError:" + error.getMessage());
    }
}
