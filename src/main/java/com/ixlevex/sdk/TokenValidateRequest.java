package com.ixlevex.sdk;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the one-tap login token to the server (signed with the common params) and reads the reply
 * as plain JSON. The callback reaches the reply through the two listeners.
 */
public class TokenValidateRequest extends HttpRequest<JsonObject> {

    public TokenValidateRequest(TokenCallback callback, int method, String url, TokenSuccessListener listener,
                                TokenErrorListener errorListener, String token) {
        super(method, url, tokenParams(token), JsonObject.class, listener, errorListener);
    }

    public static Map<String, String> tokenParams(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }
}
