package com.ixlevex.sdk;

/**
 * Declares no methods.
 */
public interface SdkMarker2 {
}
