/*
 * Logs when the login page reports code 200087 and ignores every other code. The helper passed to
 * the constructor is not kept.
 */
package com.ixlevex.sdk;

import com.cmic.gen.sdk.view.GenLoginPageInListener;

public class LoginPageInListenerImpl implements GenLoginPageInListener {

    public LoginPageInListenerImpl(LoginHelper loginHelper) {
    }

    @Override
    public void onLoginPageInComplete(String returnCode) {
        if (returnCode.equals("200087")) {
            Logger.log("initSDKpage in---------------");
        }
    }
}
