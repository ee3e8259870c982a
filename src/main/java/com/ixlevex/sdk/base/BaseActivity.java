/*
 * Base for SDK screens whose layout is looked up by name at runtime through SdkUtil.getResourceId;
 * subclasses name the layout, then fill views in initViews and load content in loadData, always in
 * that order.
 */
package com.ixlevex.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixlevex.sdk.SdkUtil;

/**
 * Activity that shows the layout named by getLayoutName, then runs initViews and loadData.
 */
public abstract class BaseActivity extends Activity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and hooks run, so initViews and loadData can already use mContext.
        mContext = this;
        setContentView(SdkUtil.getResourceId(this, "layout", getLayoutName()));
        initViews();
        loadData();
    }

    public abstract String getLayoutName();

    public abstract void initViews();

    public abstract void loadData();
}
