/*
 * Drives login, logout and role reporting against CyvifenGame and reports the results to
 * QuickSDK's notifiers. login and logout only start the channel flow on the UI thread. Their
 * results come back through SdkAdapter's listener, which calls loginSuccessed, loginFailed or
 * logoutSuccessed here. A successful login stores a new UserInfo and hands it, with the login
 * notifier, to Connect.login, and logout clears it. The enterGame flag links login to
 * setGameRoleInfo, marking the first non-creation role report after a login as entering the game.
 */
package com.quicksdk.apiadapter.mannikeji;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

/**
 * Singleton bridging QuickSDK login, logout and role reporting to CyvifenGame. The current session
 * lives in userInfo.
 */
public class UserAdapter implements IUserAdapter {

    /**
     * Current session; null before the first login success and after logout, and replaced on each
     * login or account switch.
     */
    private UserInfo userInfo = null;
    private String TAG = ActivityAdapter.tag;
    /**
     * Set true by login and cleared by the first setGameRoleInfo call that is not a role creation.
     */
    private boolean enterGame = false;

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        // 如果不存在session的话返回null
        return userInfo;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(TAG, "login");
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 登录逻辑
                    // 登录成功后，执行loginSuccessed()
                    enterGame = true;
                    // enterGame is set just before the channel login starts, whatever that login's
                    // outcome turns out to be.
                    CyvifenGame.login();
                }
            });
        } catch (Exception e) {
            // Errors raised while posting the login work go to ExCollector under the login node
            // and reach the game as a login failure.
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    /**
     * Cancel carries no data and leaves the stored session unchanged.
     */
    public void loginCanceled() {
        Log.d(TAG, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * A null reason reaches the notifier as ""; SdkAdapter calls this with "" when auth fails.
     */
    public void loginFailed(String error) {
        Log.e(TAG, "login failed content：" + error);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                .onFailed(error == null ? "" : error, "");
        }
    }

    /**
     * Logs the whole stack trace, then passes the exception message as the failure reason.
     */
    public void loginFailed(Throwable e) {
        Log.e(TAG, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                .onFailed(e.getMessage(), "");
        }
    }

    /**
     * Builds a fresh session from the channel uid, name and token, replacing any earlier one. No
     * notifier is called directly here; the login notifier is handed to Connect.login along with
     * the new session.
     */
    public void loginSuccessed(Activity activity, String uid, String username,
                               String token) {
        Log.d(TAG, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);

        Connect.getInstance().login(activity, userInfo,
            QuickSDK.getInstance().getLoginNotifier());
    }

    @Override
    public void logout(final Activity activity) {
        Log.d(TAG, "logout");
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 注销逻辑
                    // 注销成功后，执行logoutSuccessed()
                    CyvifenGame.logout();
                }
            });
        } catch (Exception e) {
            // Errors raised while posting the logout work go to ExCollector under the logout node
            // and reach the game as a logout failure.
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    /**
     * A null reason reaches the logout notifier as "".
     */
    public void logoutFailed(String error) {
        Log.e(TAG, "logout failed content：" + error);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                .onFailed(error == null ? "" : error, "");
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(TAG, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                .onFailed(e.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        Log.d(TAG, "logout successed");
        // The session is cleared before the notifier runs, so getUserInfo already returns null
        // during onSuccess.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity,
                                final GameRoleInfo roleInfo, final boolean createRole) {
        Log.d(TAG, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(roleInfo);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utiles.checkRoleInfo(roleInfo, "0");
                // 将角色信息传递到渠道
                // 在不同节点注意参数的不同
                // createRole ? 角色创建 :
                // enterGame ? 上报角色数据 : 角色升级
                String dataType = "3";
                // Data type is "1" for a creation, "2" for the first other report after a login,
                // and "3" for later reports. Example: after login, a creation sends "1" and leaves
                // enterGame true; the next report sends "2" and clears it; any report after that
                // sends "3".
                if (createRole) {// 角色创建
                    dataType = "1";
                } else if (enterGame) { // 上报角色数据
                    enterGame = false;
                    dataType = "2";

                }

                CyvifenRoleInfo channelRole = new CyvifenRoleInfo();
                channelRole.setDataType(dataType);
                channelRole.setServerID(roleInfo.getServerID());
                channelRole.setServerName(roleInfo.getServerName());
                channelRole.setRoleID(roleInfo.getGameRoleID());
                channelRole.setRoleName(roleInfo.getGameRoleName());
                channelRole.setBalance(roleInfo.getGameBalance());
                channelRole.setRoleLevel(roleInfo.getGameRoleLevel());
                channelRole.setVipLv(roleInfo.getVipLevel());
                channelRole.setCreateTime(roleInfo.getRoleCreateTime());
                // Update time is the current time in whole seconds.
                channelRole.setUpdateTime((System.currentTimeMillis() / 1000) + "");
                // A gender of "男" maps to "0", and any other value maps to "1".
                channelRole.setGender(roleInfo.getGameRoleGender().equals("男") ? "0" : "1");
                channelRole.setOccupationId(roleInfo.getProfessionId());
                channelRole.setOccupationName(roleInfo.getProfession());
                channelRole.setPower(roleInfo.getGameRolePower());
                channelRole.setPartyId(roleInfo.getPartyId());
                channelRole.setPartyName(roleInfo.getPartyName());
                // The party master fields are fixed at "0" and the extension at an empty JSON
                // object.
                channelRole.setPartyMasterId("0");
                channelRole.setPartyMasterName("0");

                channelRole.setExtension("{}");

                CyvifenGame.submitRoleInfo(channelRole);
            }
        });

    }

    public void switchAccountCanceled() {
        Log.d(TAG, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * A null reason reaches the switch-account notifier as "".
     */
    public void switchAccountFailed(String error) {
        Log.e(TAG, "switchAccount failed content：" + error);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier()
                .onFailed(error == null ? "" : error, "");
        }
    }

    /**
     * Works like loginSuccessed, but the new session goes to Connect.login with the switch-account
     * notifier instead.
     */
    public void switchAccountSuccessed(Activity activity, String uid,
                                       String username, String token) {
        Log.d(TAG, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);

        Connect.getInstance().login(activity, userInfo,
            QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    /**
     * Holder for the singleton, created on the first getInstance call.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

}
