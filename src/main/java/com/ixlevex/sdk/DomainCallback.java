/*
 * Final step of the domain probe. An error is shown as a toast, and a non-empty URL becomes the
 * API domain and resumes ConfigLoader. An empty URL with no error does nothing.
 */
package com.ixlevex.sdk;

import android.text.TextUtils;

public class DomainCallback implements DomainProbeCallback {
    public final ConfigLoader service;

    public DomainCallback(ConfigLoader service) {
        this.service = service;
    }

    @Override
    public void onResult(String availableUrl, Exception error) {
        if (error != null) {
            // 处理错误，例如显示提示
            SdkUtil.showToast(error.getMessage());
        } else if (!TextUtils.isEmpty(availableUrl)) {
            UrlConfig.setDomain(availableUrl);
            ConfigLoader.onDomainReady(service);
        }
    }
}
