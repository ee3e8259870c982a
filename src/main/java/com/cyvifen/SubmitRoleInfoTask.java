/*
 * Runnable that hands the role info to the game handler's submitExtraData. When that call returns
 * false, a fixed error title and message are logged and also shown in a dialog. Nothing more
 * happens when it returns true.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

public class SubmitRoleInfoTask implements Runnable {
    private final AccountManager accountManager;
    private final CyvifenRoleInfo roleInfo;

    public SubmitRoleInfoTask(AccountManager accountManager, CyvifenRoleInfo roleInfo) {
        this.accountManager = accountManager;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        // A false return is the only failure handled here; exceptions from the handler propagate
        // out of run.
        if (!AccountManager.getGameHandler(this.accountManager).submitExtraData(this.roleInfo)) {
            CyvifenLog.eLog("\u89d2\u8272\u6570\u636e\u4e0a\u4f20\u6709\u8bef", "\u8bf7\u68c0\u67e5\u63a5\u5165sdk\u7684\u89d2\u8272\u6570\u636e\u4e0a\u4f20\u63a5\u53e3\u662f\u5426\u6b63\u786e\uff01");
            DialogUtils.showDialog("\u89d2\u8272\u6570\u636e\u4e0a\u4f20\u6709\u8bef", "\u8bf7\u68c0\u67e5\u63a5\u5165sdk\u7684\u89d2\u8272\u6570\u636e\u4e0a\u4f20\u63a5\u53e3\u662f\u5426\u6b63\u786e\uff01");
        }
    }
}
