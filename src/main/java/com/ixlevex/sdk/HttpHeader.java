package com.ixlevex.sdk;

/**
 * One HTTP header: a name and a value.
 */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
