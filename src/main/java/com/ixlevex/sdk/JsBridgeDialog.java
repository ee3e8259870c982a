/*
 * Shows a URL from a support message in a WebView dialog. Its size comes from width and height
 * strings, each read as pixels or as a percent of the screen's matching dimension. The overrides
 * give BaseDialog its layout name, set up the WebView with JavaScript and DOM storage, and load
 * the URL. initWebView must run before loadPage, which uses webView.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page pushed by a support message: the URL in a window of the given size (pixels or a percent
 * of the screen).
 */
public class JsBridgeDialog extends BaseDialog {
    public final String url;
    public WebView webView;

    public JsBridgeDialog(Activity activity, String url, String width, String height) {
        super(activity);
        this.url = url;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width is measured against widthPixels and height against heightPixels, so a percent
        // never uses the other dimension.
        getWindow().setLayout(SdkUtil.parsePixelOrPercent(width, metrics.widthPixels),
                SdkUtil.parsePixelOrPercent(height, metrics.heightPixels));
        setCanceledOnTouchOutside(true);
    }

    @Override
    public String getLayoutName() {
        return "ixlevex_dialog_container";
    }

    @Override
    public void initWebView() {
        webView = findViewById(SdkUtil.getResourceId(activity, "id", "wv_container"));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility(View.VISIBLE);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new SdkWebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void loadPage() {
        Logger.log("JsBridgeDialog", url);
        webView.loadUrl(url);
    }
}
