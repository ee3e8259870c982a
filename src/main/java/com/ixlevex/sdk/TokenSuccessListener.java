package com.ixlevex.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Code 1 with data means the token was accepted and data is the account; anything else is a
 * refusal with the server's message.
 */
public class TokenSuccessListener implements Response.SuccessListener<JsonObject> {
    public final TokenCallback callback;

    public TokenSuccessListener(TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JsonObject response) {
        JsonElement code = response.get("code");
        JsonElement data = response.get("data");
        if (code != null && !code.isJsonNull() && code.getAsInt() == 1 && data != null && !data.isJsonNull()) {
            callback.onValidated(data.toString());
            return;
        }
        JsonElement msg = response.get("msg");
        callback.onRefused(msg != null && !msg.isJsonNull() ? msg.getAsString() : "一键登录失败");
    }
}
