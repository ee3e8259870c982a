package com.ixlevex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog in the SDK's style that shows the layout named by getLayoutName and, once created, sets
 * up its WebView and loads its page. The context must be an Activity. The layout is set in the
 * constructor, so a size that a subclass sets on the window afterwards is kept.
 */
public abstract class BaseDialog extends android.app.Dialog {
    public final Activity activity;

    public BaseDialog(Context context) {
        super(context, SdkUtil.getStyleId(context, "ixlevex_DialogStyle"));
        this.activity = (Activity) context;
        setContentView(SdkUtil.getResourceId(activity, "layout", getLayoutName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        loadPage();
    }

    public abstract String getLayoutName();

    public abstract void initWebView();

    public abstract void loadPage();
}
