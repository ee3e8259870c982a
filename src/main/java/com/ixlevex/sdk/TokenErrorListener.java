package com.ixlevex.sdk;

import com.android.volley.VolleyError;

/**
 * A token check that never reached the server counts as refused.
 */
public class TokenErrorListener implements Response.ErrorListener {
    public final TokenCallback callback;

    public TokenErrorListener(TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onRefused("一键登录失败，请检查网络");
    }
}
