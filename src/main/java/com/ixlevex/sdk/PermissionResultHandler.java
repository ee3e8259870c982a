package com.ixlevex.sdk;

/**
 * Callback of the phone-state permission request: PermissionFragment runs the listener once the
 * answers are in.
 */
public class PermissionResultHandler implements PermissionCallback {
    public final ConfigLoader configLoader;
    public final PermissionFinishListener listener;

    public PermissionResultHandler(ConfigLoader configLoader, PermissionFinishListener listener) {
        this.configLoader = configLoader;
        this.listener = listener;
    }
}
