/*
 * Shows the privacy policy or the user agreement, reading the title and body from string resources
 * named after that choice. The close button dismisses it.
 */
package com.ixlevex.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one agreement in full: type 1001 the privacy policy, 1002 the user agreement.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, int type) {
        super(context, SdkUtil.getStyleId(context, "ixlevex_DialogStyle"));
        setContentView(SdkUtil.getResourceId(context, "layout", "ixlevex_dialog_permission"));
        // Only 1001 is tested, so 1002 or any other value shows the agreement. For example, 1001
        // reads ixlevex_privacy_title and ixlevex_privacy_content.
        String name = type == 1001 ? "ixlevex_privacy" : "ixlevex_agreement";
        TextView title = findViewById(SdkUtil.getResourceId(context, "id", "tv_permission_title"));
        title.setText(SdkUtil.getStringResource(context, "string", name + "_title"));
        TextView content = findViewById(SdkUtil.getResourceId(context, "id", "tv_permission_content"));
        content.setText(SdkUtil.getStringResource(context, "string", name + "_content"));
        findViewById(SdkUtil.getResourceId(context, "id", "btn_permission_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
