package com.ixlevex.sdk;

/**
 * The permissions that PermissionFragment asks for (a StringArrayHolder); no methods.
 */
public interface PermissionRequest {
}
