package com.ixlevex.sdk;

public class PayResponseListener  implements Response.SuccessListener {
    public final DataWrapper holder;

    public PayResponseListener(DataWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Object object) {
        PayResponse response = (PayResponse) object;
        // Only code 1 is success, and the data is then passed to onSuccess. Any other code passes
        // the server message to onFailure.
        if (response.getCode() == 1) {
            holder.data.onSuccess(response.getData());
        } else {
            holder.data.onFailure(response.getMsg());
        }
    }
}
