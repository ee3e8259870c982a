package com.ixlevex.sdk;

// 空标记接口
public interface PermissionCallback {
}
