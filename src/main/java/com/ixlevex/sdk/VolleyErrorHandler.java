/*
 * Maps any Volley error on a user request to the callback's argument-less onFailure, dropping the
 * error details.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class VolleyErrorHandler implements Response.ErrorListener {
    public final UserRequest holder;

    public VolleyErrorHandler(UserRequest holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.holder.data.onFailure();
    }
}
