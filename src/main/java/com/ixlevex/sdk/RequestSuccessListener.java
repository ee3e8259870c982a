package com.ixlevex.sdk;

/**
 * Hands a waiting message to the poll's callback, or tells it there is none.
 */
public class RequestSuccessListener implements Response.SuccessListener {
    public final UserRequest holder;

    public RequestSuccessListener(UserRequest holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object result) {
        MessageResponse response = (MessageResponse) result;
        if (response.getCode() == 1 && response.data != null && response.data.getType() != null) {
            holder.data.onMessage(response.data);
        } else {
            holder.data.onNoMessage();
        }
    }
}
