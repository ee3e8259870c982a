// Stand-in for the one-tap sign-in service's auth-page listener (com.cmic.gen.sdk); not the real SDK.
package com.cmic.gen.sdk.view;

/**
 * Told when the auth page has opened ("200087").
 */
public interface GenLoginPageInListener {
    void onLoginPageInComplete(String resultCode);
}
