/*
 * An error listener that drops role-submit network errors without reporting anything to the game.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class RoleErrorCallbackIgnore implements Response.ErrorListener {

    public RoleErrorCallbackIgnore(ApiService apiService) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
