/*
 * Pairs a message string with the Volley error it goes with; both are fixed once the object is
 * built.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class ErrorResult {
    public final String message;
    public final VolleyError error;

    public ErrorResult(String message, VolleyError error) {
        this.message = message;
        this.error = error;
    }
}
