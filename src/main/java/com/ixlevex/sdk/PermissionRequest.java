package com.ixlevex.sdk;

/**
 * Marker interface with no methods.
 */
public interface PermissionRequest {
}
