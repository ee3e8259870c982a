package com.ixlevex.sdk;

/**
 * One way to read the device's OAID / advertising id. isRunning says whether this device
 * supports it; setCallback does the lookup and reports the id or the failure to the callback.
 */
public interface OaidProvider {

    void setCallback(OaidCallback callback);

    boolean isRunning();
}
