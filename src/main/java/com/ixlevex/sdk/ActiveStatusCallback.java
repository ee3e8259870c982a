package com.ixlevex.sdk;

/**
 * Declares no methods. UrlCheckTask casts it to DomainChecker.CheckCallback to deliver its result.
 */
public interface ActiveStatusCallback {
}
