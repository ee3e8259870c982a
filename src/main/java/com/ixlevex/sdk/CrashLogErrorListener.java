package com.ixlevex.sdk;

import com.android.volley.VolleyError;

/**
 * Crash log upload failure; it only writes a log line.
 */
public class CrashLogErrorListener implements Response.ErrorListener {
    public CrashLogErrorListener(ApiService apiService) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log("BugLy", "error: " + error.getMessage());
    }
}
