/*
 * Handles the result of a one-click auth token request. When a token comes back, it is posted to
 * the server for validation, and the outcome is broadcast as a CmccLoginEvent on the EventBus. The
 * public fields activity and loadingDialog must be set before the token listener fires, because it
 * reads both.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.view.View;

import com.android.volley.Request;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;

import org.json.JSONObject;

// 统一鉴权
public class LoginHelper {

    public Activity activity;
    public LoadingView loadingDialog;
    public GenAuthnHelper authnHelper;

    public final GenTokenListener tokenListener = new GenTokenListener() {

        @Override
        public void onGetTokenComplete(int code, JSONObject result) {
            Logger.log("onGetTokenComplete" + result.toString());
            // Only codes 1000 and 1001 are handled. Code 1000 just closes the loading view, and
            // 1001 also looks for a token. Any other code leaves the loading view showing.
            switch (code) {
                case 1000:
                    loadingDialog.dismiss();
                    break;

                case 1001:
                    loadingDialog.dismiss();
                    if (result.has("token")) {
                        Logger.log("Auth Result" + result.toString());
                        // The callback receives both outcomes of the server check.
                        // TokenSuccessListener and TokenErrorListener report into it.
                        TokenCallback callback = new TokenCallback(new ResultCallback() {

                            @Override
                            public void onRefused(String message) {
                                // Both outcomes close the auth page and post a CmccLoginEvent;
                                // this one also shows the message as a toast.
                                GenAuthnHelper.getInstance(activity).quitAuthActivity();
                                postLoginResult(LoginHelper.this, "");
                                SdkUtil.showToast(message);
                                Logger.log(message);
                            }

                            @Override
                            public void onValidated(String accountJson) {
                                GenAuthnHelper.getInstance(activity).quitAuthActivity();
                                postLoginResult(LoginHelper.this, accountJson);
                            }
                        });

                        String token = result.optString("token");
                        // The token is sent by POST to the LoginTokenValidate path on the api
                        // host. The request is queued through HttpManager, so the result arrives
                        // asynchronously.
                        TokenValidateRequest validateRequest = new TokenValidateRequest(callback, Request.Method.POST, UrlConfig.apiHost + "api/LoginTokenValidate",
                                new TokenSuccessListener(callback), new TokenErrorListener(callback), token);
                        HttpManager.getInstance().addRequest(validateRequest);
                    } else {
                        // A 1001 result with no token posts an empty message, like a refusal. It
                        // does not quit the auth page or show a toast.
                        postLoginResult(LoginHelper.this, "");
                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The event carries only the message: empty on failure, and the account JSON on success.
     */
    public static void postLoginResult(LoginHelper helper, String msg) {
        EventBus.getDefault().post(new CmccLoginEvent(msg));
    }

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the auth page without posting any login event.
            GenAuthnHelper.getInstance(activity).quitAuthActivity();
        }
    };
}
