package com.ixlevex.sdk;

/**
 * The platform behind GameSDK; the default one adds nothing.
 */
public interface GameSdkApi {
}
