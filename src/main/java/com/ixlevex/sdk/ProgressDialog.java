package com.ixlevex.sdk;

import android.app.Activity;

/**
 * The loading spinner under the name SdkUtil keeps it by.
 */
public class ProgressDialog extends LoadingView {

    public ProgressDialog(Activity activity) {
        super(activity);
    }
}
