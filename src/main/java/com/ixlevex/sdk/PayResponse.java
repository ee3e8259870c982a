package com.ixlevex.sdk;

/**
 * A pay request's answer; data holds the pay result on success.
 */
public class PayResponse extends BaseResponse {
    public PayResult data;

    public PayResult getData() {
        return data;
    }

    public static class PayResult {
    }
}
