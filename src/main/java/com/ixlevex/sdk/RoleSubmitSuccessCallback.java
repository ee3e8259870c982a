/*
 * Turns a role-submit server response into a callback status. Code 1 gives status 1, and any other
 * code gives 0 with the server message.
 */
package com.ixlevex.sdk;

import com.ixlevex.sdk.open.ISDKCallBack;

public class RoleSubmitSuccessCallback implements Response.SuccessListener {

    public final ISDKCallBack callBack;

    public RoleSubmitSuccessCallback(ApiService apiService, ISDKCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Object object) {
        // The cast expects a BaseResponse, and any other type throws ClassCastException.
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() == 1) {
            this.callBack.onSubmitRoleFinish(1, "上传角色成功");
        } else {
            // If the message is listed in SdkConfig.loginErrorMessages, the user is logged out
            // before the failure is reported.
            if (SdkConfig.loginErrorMessages.contains(response.getMsg())) {
                SdkController.SingletonHolder.instance.logout();
            }

            this.callBack.onSubmitRoleFinish(0, "上传角色失败:" + response.getMsg());
        }
    }
}
