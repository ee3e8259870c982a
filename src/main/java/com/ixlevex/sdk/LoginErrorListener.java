/*
 * Turns any Volley error into a failure call on the holder's callback, passing only the error's
 * message, which may be null.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class LoginErrorListener implements Response.ErrorListener {
    public final DataWrapper holder;

    public LoginErrorListener(DataWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.data.onFailure(error.getMessage());
    }
}
