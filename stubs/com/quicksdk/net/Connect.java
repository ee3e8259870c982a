// Stand-in for the QuickSDK host: the host's server check of a channel login. There is no QuickSDK
// server here, so a user with a UID and a token is passed on to the notifier as checked.
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

public class Connect {

    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUID())
            || TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("token check failed", "");
            return;
        }
        notifier.onSuccess(userInfo);
    }
}
