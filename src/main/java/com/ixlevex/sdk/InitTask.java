/*
 * Starts SDK initialization by POSTing empty parameters to api/AppInit on the configured host and
 * parsing the reply as InitResponse.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;

import java.util.HashMap;

public class InitTask implements Runnable {

    public final SdkController initializer;

    public InitTask(SdkController initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        ConfigLoader configLoader = ConfigLoader.Instance.INSTANCE;
        // The result handler is installed on the loader singleton before the request is queued, so
        // it is in place when the response arrives.
        configLoader.initListener = new InitResultHandler(this.initializer);
        InitCallbackHolder responseHandler = new InitCallbackHolder(new InitResponseCallback(configLoader));
        HttpRequest initRequest = new HttpRequest<>(Request.Method.POST, UrlConfig.apiHost + "api/AppInit", new HashMap<String, String>(), InitResponse.class,
                new InitSuccessListener(responseHandler), new InitErrorListener(responseHandler));

        HttpManager.getInstance().addRequest(initRequest);
    }
}
