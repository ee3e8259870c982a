package com.ixlevex.sdk;

/**
 * Stores the switch and session config from api/AppInit, then tells the loader's init listener;
 * a failed code or a network error reaches it as onFailure.
 */
public class InitResponseCallback {
    public final ConfigLoader loader;

    public InitResponseCallback(ConfigLoader loader) {
        this.loader = loader;
    }

    public void onResponse(InitResponse response) {
        if (response.getCode() != 1 || response.data == null) {
            onError(response.getMsg());
            return;
        }
        InitResponse.InitData data = response.data;
        if (data.switchConfig != null) {
            SdkConfig.switchConfig = data.switchConfig;
        }
        if (data.userSession != null) {
            SdkConfig.userSession = data.userSession;
        }
        if (data.loginErrorMessages != null) {
            SdkConfig.loginErrorMessages = data.loginErrorMessages;
        }
        loader.initListener.onSuccess();
    }

    public void onError(String message) {
        loader.initListener.onFailure(message);
    }
}
