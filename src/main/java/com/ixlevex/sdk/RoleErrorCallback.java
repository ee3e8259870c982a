/*
 * Reports a failed role submit to the game's callback with status 0 and the Volley error message.
 * The ApiService argument is not stored.
 */
package com.ixlevex.sdk;

import com.android.volley.VolleyError;
import com.ixlevex.sdk.open.ISDKCallBack;

public class RoleErrorCallback implements Response.ErrorListener {

    public final ISDKCallBack callBack;

    public RoleErrorCallback(ApiService apiService, ISDKCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callBack.onSubmitRoleFinish(0, "上传角色失败:" + volleyError.getMessage());
    }
}
