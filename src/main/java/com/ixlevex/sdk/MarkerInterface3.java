package com.ixlevex.sdk;

// 权限处理完成回调
public interface MarkerInterface3 {
    void onFinish();
}
