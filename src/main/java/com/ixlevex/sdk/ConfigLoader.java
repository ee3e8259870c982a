package com.ixlevex.sdk;

import com.android.volley.Request;

import java.util.HashMap;

/**
 * Follows the start-up loading: holds the AppInit listener, and once the domain is set reports
 * this device's activation to the API.
 */
public class ConfigLoader {
    public InitListener initListener;

    public static final class Instance {
        public static final ConfigLoader INSTANCE = new ConfigLoader();
    }

    public static void onDomainReady(ConfigLoader loader) {
        Logger.log("domainReady", UrlConfig.apiHost);
        ListenerHolder holder = new ListenerHolder(null);
        holder.request = new HttpRequest<>(Request.Method.POST, UrlConfig.apiHost + "api/Active", new HashMap<String, String>(), BaseResponse.class,
                new ActivationSuccessListener(holder), new ActivationErrorListener(holder));
        holder.execute();
    }
}
