package com.ixlevex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Spinner over the current page; show and hide may be called again and again, dismiss ends it.
 */
public class LoadingView extends Dialog {

    public LoadingView(Activity activity) {
        super(activity, SdkUtil.getStyleId(activity, "ixlevex_DialogStyle"));
        setContentView(new ProgressBar(activity));
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
