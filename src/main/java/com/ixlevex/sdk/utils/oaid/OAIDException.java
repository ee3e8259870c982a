package com.ixlevex.sdk.utils.oaid;

/**
 * An OAID or advertising-ID lookup that could not give an id.
 */
public class OAIDException extends Exception {

    public OAIDException(String message) {
        super(message);
    }
}
