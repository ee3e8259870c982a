package com.cyvifen.sdk.open;

import com.cyvifen.InitInfo;

/**
 * The outcome of init: success or its failure message, the game-init info, and whether the channel
 * shows its own exit dialog.
 */
public class InitResult {
    private final boolean suc;
    private final String msg;
    private final InitInfo initInfo;
    private final boolean sdkExit;

    public InitResult(boolean suc, String msg, InitInfo initInfo, boolean sdkExit) {
        this.suc = suc;
        this.msg = msg;
        this.initInfo = initInfo;
        this.sdkExit = sdkExit;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getMsg() {
        return msg;
    }

    public InitInfo getInitInfo() {
        return initInfo;
    }

    public boolean isSDKExit() {
        return sdkExit;
    }
}
