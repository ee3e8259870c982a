/*
 * Keeps the signed-in account's state (activity, loginInfo, currentUser) on one shared instance
 * from InstanceHolder. It stores every saved user as a Gson-serialized list under the "all_user"
 * preference, most recently saved first. saveUser stamps a "Y" or "N" logout flag on the User and
 * its original JSON, updates loginInfo and rewrites the list. logout saves the current user as
 * logged out and clears the state. startMessagePolling sends a message request and reposts itself
 * every 15 seconds on a main-thread handler, and logout cancels the pending repost.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlevex.sdk.open.ISDKCallBack;
import com.ixlevex.sdk.open.LoginInfo;
import com.ixlevex.sdk.view.floatview.FloatBallNormalView;
import com.ixlevex.sdk.view.floatview.FloatBallSideView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    public final Gson gson = new Gson();
    public Activity activity;
    public ISDKCallBack callBack;
    public LoginInfo loginInfo;
    public User currentUser;
    /**
     * Created on the first poll and reused afterwards; only its request is rebuilt each cycle.
     */
    public UserRequest messagePoller;

    /**
     * Holder idiom: INSTANCE is built when this class is first used, and class initialization
     * makes that thread-safe.
     */
    public static final class InstanceHolder {
        public static final AccountManager INSTANCE = new AccountManager();
    }

    public CopyOnWriteArrayList<User> getAllUsers() {
        // An empty list stands for no stored users. Otherwise each call deserializes a new list,
        // so edits to it don't reach preferences until saveUser writes one back.
        CopyOnWriteArrayList<User> allUsers = new CopyOnWriteArrayList<>();
        String userData = PrefsHelper.getInstance().prefs.getString("all_user", "");
        if (TextUtils.isEmpty(userData)) {
            return allUsers;
        }
        Type type = new TypeToken<CopyOnWriteArrayList<User>>() {
        }.getType();
        return gson.fromJson(userData, type);
    }

    public void saveUser(User user, boolean isLogout) {
        if (user == null) {
            return;
        }
        user.setLogout(isLogout ? "Y" : "N");
        // The original JSON must parse. If it doesn't, a RuntimeException stops the save before
        // currentUser, loginInfo or the stored list change, though the User's own logout flag is
        // already set.
        String json = user.getOriginalJson();
        try {
            JSONObject object = new JSONObject(json);
            object.put("logout", isLogout ? "Y" : "N");
            user.setOriginalJson(object.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        currentUser = user;
        // Only an existing loginInfo is updated; saveUser never creates one, so it does not change
        // isLoggedIn.
        if (loginInfo != null) {
            loginInfo.setUid(user.getUid());
            loginInfo.setToken(user.getToken());
            loginInfo.setUsername(user.getUsername());
        }
        CopyOnWriteArrayList<User> allUsers = getAllUsers();
        if (!allUsers.isEmpty()) {
            // Removing during the loop is allowed because a CopyOnWriteArrayList iterator walks a
            // snapshot. Every entry with the same uid is removed; entries with a null uid never
            // match and stay.
            for (User u : allUsers) {
                if (u.getUid() != null && u.getUid().equals(user.getUid())) {
                    allUsers.remove(u);
                }
            }
            Logger.log("saveUser", user.toString());
            // The saved user goes to index 0, e.g. with [A, B] stored, saving B gives [B, A].
            allUsers.add(0, user);
        } else {
            allUsers.add(user);
        }
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        prefsHelper.editor.putString("all_user", gson.toJson(allUsers));
        prefsHelper.editor.commit();
    }

    /**
     * 获取所有登录过的用户Json格式
     */
    public String getAllUsersJson() {
        // Returns "{}" when nothing is stored. Otherwise it returns a JSON array built from each
        // user's original JSON, which carries the logout field saveUser added, not from Gson's
        // form of User.
        List<User> allUsers = new ArrayList<>();
        String userData = PrefsHelper.getInstance().prefs.getString("all_user", "");
        if (TextUtils.isEmpty(userData)) {
            return "{}";
        }
        Type type = new TypeToken<List<User>>() {
        }.getType();
        allUsers = gson.fromJson(userData, type);
        JSONArray jsonArray = new JSONArray();
        for (User user : allUsers) {
            try {
                jsonArray.put(new JSONObject(user.getOriginalJson()));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return jsonArray.toString();
    }

    public User getFirstUser() {
        List<User> allUsers = getAllUsers();
        if (!allUsers.isEmpty()) {
            // Index 0 is the most recently saved user, since saveUser inserts there.
            return allUsers.get(0);
        }
        return null;
    }

    public boolean isLoggedIn() {
        return loginInfo != null;
    }

    public void logout() {
        // The user is saved as logged out before currentUser is cleared; with no current user,
        // saveUser just returns.
        saveUser(currentUser, true);
        Logger.log("stopRequestMessage");
        handler.removeCallbacks(pollingRunnable);
        currentUser = null;
        loginInfo = null;
        SdkUtil.showToast("\u5207\u6362\u8d26\u53f7\u6210\u529f");
        FloatBallManager.getInstance().reset(activity);
    }

    /**
     * Bound to the main looper, so every poll after the first runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One shared runnable, so removeCallbacks in logout finds the same instance that postDelayed
     * scheduled.
     */
    public final Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            startMessagePolling();
        }
    };

    /**
     * 开始轮询消息
     */
    public final void startMessagePolling() {
        // Every call schedules another call, so calling this while a loop is running starts a
        // second chain. removeCallbacks removes all pending posts of pollingRunnable, which stops
        // both chains.
        Logger.log("startRequestMessage");
        if (messagePoller == null) {
            messagePoller = new UserRequest(new RequestCallback() {
                @Override
                public void onMessage(MessageResponse.MessageItem msg) {
                    Logger.log("hasMessage");
                    // Type "1" marks the float ball once, while isOnlineMode is false. Type "2"
                    // opens a dialog with the given URL and size. Other types are ignored.
                    switch (msg.getType()) {
                        case "1":
                            // 悬浮球显示新消息提示
                            if (!FloatBallManager.isOnlineMode) {
                                // Set before the views are touched, so later type "1" messages do
                                // nothing until isOnlineMode is false again.
                                FloatBallManager.isOnlineMode = true;
                                int floatState = FloatBallManager.displayState;
                                // Only the normal and side states have a view to update. Any other
                                // state just sets isOnlineMode.
                                if (floatState == FloatBallManager.STATE_NORMAL) {
                                    FloatBallNormalView normalView = FloatBallManager.normalBall;
                                    if (normalView != null) {
                                        normalView.showMsgIcon();
                                    }
                                } else if (floatState == FloatBallManager.STATE_SIDE) {
                                    FloatBallSideView sideView = FloatBallManager.sideBall;
                                    if (sideView != null) {
                                        // The icon's drawable must be an AnimationDrawable or the
                                        // cast throws.
                                        sideView.msgIcon.setVisibility(View.VISIBLE);
                                        ((AnimationDrawable) sideView.msgIcon.getDrawable()).start();
                                    }
                                }
                            }
                            break;
                        case "2":
                            // Opens a new dialog for each type "2" message, built on the stored
                            // activity.
                            new JsBridgeDialog(activity, msg.getUrl(), msg.getWidth(), msg.getHeight()).show();
                            break;
                    }
                }

                @Override
                public void onNoMessage() {
                    Logger.log("noMessage");
                }

                @Override
                public void onFailure() {
                    Logger.log("requestMessageFailed");
                }
            });
        }
        // The request is rebuilt each cycle with fresh base params, and both listeners report to
        // the same poller.
        messagePoller.request = new HttpRequest<>(Request.Method.POST, UrlConfig.apiHost + "api/kf/CheckReal", CommonParams.getBaseParams(), MessageResponse.class,
                new RequestSuccessListener(messagePoller), new VolleyErrorHandler(messagePoller), true);
        messagePoller.execute();
        // 15000 ms, i.e. one poll every 15 seconds while the chain runs.
        handler.postDelayed(pollingRunnable, 15000);
    }


}
