package com.ixlevex.sdk;

import com.ixlevex.sdk.utils.oaid.OAIDException;

public class OaidUnsupportedProvider implements OaidProvider {

    @Override
    public void setCallback(OaidCallback callback) {
        // A null callback is ignored.
        if (callback == null) {
            return;
        }
        // Fails at once; nothing runs in the background, so isRunning is always false.
        callback.onError(new OAIDException("Unsupported"));
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
