package com.ixlevex.sdk;

// 空实现平台
public class EmptyPlatformImpl implements GameSdkApi {
}
