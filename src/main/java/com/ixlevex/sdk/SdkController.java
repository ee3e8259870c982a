/*
 * Holds the SDK's activity, app callback and init flag, and runs logout and activation. Logout
 * sends the server request, clears the local account and tells the app. Activation reads the debug
 * flag from metadata; with a network it requests the domain config, and without one it shows a
 * network-error toast.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.ixlevex.sdk.open.ISDKCallBack;

import java.util.HashMap;

public class SdkController {
    public Activity activity;
    public ISDKCallBack callback;
    public boolean initialized = false;

    /**
     * Sets the flag and returns the same value, so the call can be used inside an expression.
     */
    public static boolean setInitialized(SdkController controller, boolean initialized) {
        controller.initialized = initialized;
        return initialized;
    }

    public void logout() {
        Logger.log("logout");
        // When no account is logged in, nothing is sent and the app is not told.
        if (!AccountManager.InstanceHolder.INSTANCE.isLoggedIn()) {
            return;
        }
        ApiService apiService = ApiManager.getInstance().apiService;
        // The account's uid and token are taken now: the params are signed when the request is
        // sent, after the local logout below has cleared them.
        apiService.request = new HttpRequest<>(Request.Method.POST, UrlConfig.apiHost + "api/OutLog", CommonParams.getBaseParams(), BaseResponse.class,
                new LogoutSuccessListener(apiService), new LogoutErrorListener(apiService));
        apiService.execute();
        AccountManager.InstanceHolder.INSTANCE.logout();
        callback.onLogout();
    }

    public void checkActivation(Context context, boolean handlePermission) {
        // Debug logging is on only when the metadata value is exactly "true".
        Logger.enabled = SdkUtil.getMetaData(context, "debugLog").equals("true");
        Logger.log("checkActive");
        // The check runs unless a permission is required and the caller handles permission, in
        // which case this call does nothing.
        if (!SdkConfig.permissionRequired || !handlePermission) {
            if (SdkUtil.isNetworkAvailable(context)) {
                ConfigLoader configLoader = ConfigLoader.Instance.INSTANCE;
                DomainRequest domainRequest = new DomainRequest(new DomainCallback(configLoader));
                HashMap<String, String> params = CommonParams.getBaseParams();
                domainRequest.request = new HttpRequest<>(Request.Method.POST, "https://config.example", params, DomainResponse.class,
                        new DomainResponseListener(domainRequest), new DomainErrorListener(domainRequest), false);
                domainRequest.execute();
            } else {
                SdkUtil.showToast("网络异常，请检查网络");
            }
        }
    }

    /**
     * The instance is created when this holder class is first accessed.
     */
    public static final class SingletonHolder {
        public static final SdkController instance = new SdkController();
    }
}
