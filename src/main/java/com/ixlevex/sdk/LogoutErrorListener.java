/*
 * Volley error listener for logout that only logs the failure message; the ApiService argument is
 * not kept.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;

public class LogoutErrorListener implements Response.ErrorListener {

    public LogoutErrorListener(ApiService apiService) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log("登出失败：" + error.getMessage());
    }
}
