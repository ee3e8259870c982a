package com.ixlevex.sdk;

public class PayResponseListener  implements Response.SuccessListener {
    public final DataWrapper presenter;

    public PayResponseListener(DataWrapper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object object) {
        PayResponse response = (PayResponse) object;
        // Only code 1 is success, and the data is then passed to onSuccess. Any other code passes
        // the server message to onFailure.
        if (response.getCode() == 1) {
            presenter.data.onSuccess(response.getData());
        } else {
            presenter.data.onFailure(response.getMsg());
        }
    }
}
