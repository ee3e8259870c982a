package com.cyvifen;

/**
 * Raw HTTP result: the response body, or the exception that ended the request (then body is null).
 */
public interface HttpCallback {
    void onResult(String body, Exception error);
}
