// Stand-in for the one-tap sign-in service (com.cmic.gen.sdk.auth.GenAuthnHelper); not the real SDK.
package com.cmic.gen.sdk.auth;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain one-tap sign-in: the prefetch always finds this device's number, and the sign-in opens a
 * small auth page and confirms at once with a token made from the app id. Answers come on the
 * main thread, with the request code the caller gave. An empty app id or key is refused (102203).
 */
public class GenAuthnHelper {
    private static GenAuthnHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private GenLoginPageInListener pageInListener;
    private GenAuthThemeConfig themeConfig;
    private Dialog authPage;

    private GenAuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    public void setPageInListener(GenLoginPageInListener listener) {
        this.pageInListener = listener;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.themeConfig = config;
    }

    /**
     * Number prefetch.
     */
    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        JSONObject result = checkApp(appId, appKey);
        answer(listener, requestCode, result);
    }

    /**
     * Opens the auth page and signs in; the token names the app it was issued for.
     */
    public void loginAuth(final String appId, String appKey, final GenTokenListener listener, final int requestCode) {
        final JSONObject result = checkApp(appId, appKey);
        if (!"103000".equals(result.optString("resultCode"))) {
            answer(listener, requestCode, result);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showAuthPage();
                if (pageInListener != null) {
                    pageInListener.onLoginPageInComplete("200087");
                }
                try {
                    result.put("token", appId + "-" + Long.toHexString(System.currentTimeMillis()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onGetTokenComplete(requestCode, result);
            }
        });
    }

    /**
     * Closes the auth page if it is open.
     */
    public void quitAuthActivity() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (authPage != null) {
                    authPage.dismiss();
                    authPage = null;
                }
            }
        });
    }

    private JSONObject checkApp(String appId, String appKey) {
        JSONObject result = new JSONObject();
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                result.put("resultCode", "102203");
                result.put("desc", "appId或appKey为空");
            } else {
                result.put("resultCode", "103000");
                result.put("desc", "true");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private void answer(final GenTokenListener listener, final int requestCode, final JSONObject result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(requestCode, result);
            }
        });
    }

    private void showAuthPage() {
        if (authPage != null || context == null) {
            return;
        }
        GenAuthThemeConfig config = themeConfig;
        authPage = config != null && config.themeId != 0 ? new Dialog(context, config.themeId) : new Dialog(context);
        if (config != null && config.contentView != null) {
            if (config.contentView.getParent() != null) {
                ((ViewGroup) config.contentView.getParent()).removeView(config.contentView);
            }
            authPage.setContentView(config.contentView);
        }
        authPage.show();
    }
}
