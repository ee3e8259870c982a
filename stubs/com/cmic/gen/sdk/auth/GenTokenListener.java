// Stand-in for the one-tap sign-in service's token callback (com.cmic.gen.sdk); not the real SDK.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

/**
 * Receives the answer to a number prefetch or a sign-in; code is the request code the caller gave.
 */
public interface GenTokenListener {
    void onGetTokenComplete(int code, JSONObject result);
}
