package com.cyvifen.sdk.defaultSdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvifen.ApiStatusManager;
import com.cyvifen.GlobalParams;
import com.cyvifen.sdk.open.CyvifenOrderInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The channel's web pay page: posts the pay parameters (the order and its extension map) to the
 * "url" extra and keeps the page's navigation inside.
 */
public class CyvifenGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        CyvifenOrderInfo payParams = (CyvifenOrderInfo) getIntent().getSerializableExtra("payParams");
        HashMap<String, String> params = payParams.getParams();
        params.putAll(payParams.getExtensionMap());
        String body = ApiStatusManager.toQueryString(GlobalParams.encryptParams(params));
        webView.postUrl(getIntent().getStringExtra("url"), body.getBytes(StandardCharsets.UTF_8));
    }
}
