package com.ixlevex.sdk;

/**
 * One way to read the device's OAID / advertising id. isSupported says whether this device
 * supports it; fetchId does the lookup and reports the id or the failure to the callback.
 */
public interface OaidProvider {

    void fetchId(OaidCallback callback);

    boolean isSupported();
}
