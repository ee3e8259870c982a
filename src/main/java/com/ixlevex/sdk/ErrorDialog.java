package com.ixlevex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevex.sdk.open.OrderInfo;

public class ErrorDialog extends Dialog {

    public final Activity activity;
    public final int errorType;
    public final String uiMode;
    public final OrderInfo orderInfo;

    public ErrorDialog(Activity activity, int errorType, String uiMode, OrderInfo orderInfo) {
        super(activity, SdkUtil.getStyleId(activity, "ixlevex_DialogStyle"));
        this.activity = activity;
        this.errorType = errorType;
        this.uiMode = uiMode;
        this.orderInfo = orderInfo;
        initViews();
    }

    /**
     * Shows the given message. There is no page to reopen, so the button closes the dialog, or
     * the task once a retry counter has reached 3.
     */
    public ErrorDialog(Activity activity, String message) {
        this(activity, 0, null, null);
        ((TextView) findViewById(SdkUtil.getResourceId(activity, "id", "tv_error_hint"))).setText(message);
    }


    public final void initViews() {
        View view = LayoutInflater.from(activity).inflate(SdkUtil.getResourceId(activity, "layout", "ixlevex_dialog_web_error"), null);
        setContentView(view, new LinearLayout.LayoutParams(SdkUtil.getAdaptiveHeight(activity), SdkUtil.getAdaptiveWidth(activity)));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView tvErrorHint = view.findViewById(SdkUtil.getResourceId(activity, "id", "tv_error_hint"));
        Button btnConfirm = view.findViewById(SdkUtil.getResourceId(activity, "id", "btn_confirm"));


        // Once either counter reaches 3, the dialog switches to exit text and the button closes
        // the whole task.
        if (SdkConfig.pageErrorRetries >= 3 || SdkConfig.pageTimeoutRetries >= 3) {
            tvErrorHint.setText("检测到网络异常\n请重新进入游戏");
            btnConfirm.setText("退出");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorDialog.this.dismiss();
                // Same check as above, read again on click so the button matches the text shown.
                if (SdkConfig.pageErrorRetries >= 3 || SdkConfig.pageTimeoutRetries >= 3) {
                    activity.finishAffinity();
                } else {
                    // Type 1 counts against pageErrorRetries, type 2 against pageTimeoutRetries, other
                    // types count nothing. Example: three confirms with type 1 take pageErrorRetries
                    // from 0 to 3, and the next dialog offers only exit.
                    switch (errorType) {
                        case 1:
                            SdkConfig.pageErrorRetries += 1;
                            break;
                        case 2:
                            SdkConfig.pageTimeoutRetries += 1;
                    }

                    // Reopens the page with the same order so the user can retry.
                    if (uiMode != null) {
                        SdkUtil.showWebPage(ErrorDialog.this.activity, uiMode, orderInfo);
                    }
                }
            }
        });

    }
}
