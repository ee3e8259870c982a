package com.ixlevex.sdk;

/**
 * Callback of the phone-state permission request: PermissionFragment runs the listener once the
 * answers are in.
 */
public class PermissionResultHandler implements MarkerInterface {
    public final ConfigLoader configLoader;
    public final MarkerInterface3 listener;

    public PermissionResultHandler(ConfigLoader configLoader, MarkerInterface3 listener) {
        this.configLoader = configLoader;
        this.listener = listener;
    }
}
