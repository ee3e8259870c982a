package com.ixlevex.sdk;

import com.ixlevex.sdk.utils.oaid.OAIDException;

public class OaidUnsupportedProvider implements OaidProvider {

    @Override
    public void fetchId(OaidCallback callback) {
        // A null callback is ignored.
        if (callback == null) {
            return;
        }
        // Fails at once: no lookup is supported here, so isSupported is always false.
        callback.onError(new OAIDException("Unsupported"));
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
