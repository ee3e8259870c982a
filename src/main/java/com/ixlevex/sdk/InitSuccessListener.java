package com.ixlevex.sdk;

/**
 * Hands the parsed api/AppInit answer to the holder's callback.
 */
public class InitSuccessListener implements Response.SuccessListener {
    public final InitCallbackHolder holder;

    public InitSuccessListener(InitCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object response) {
        holder.callback.onResponse((InitResponse) response);
    }
}
