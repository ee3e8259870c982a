/*
 * Called when permission handling has finished; no result is passed.
 */
package com.ixlevex.sdk;

// 权限处理完成回调
public interface PermissionFinishListener {
    void onFinish();
}
