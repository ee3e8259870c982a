/*
 * Builds a two-button dialog whose style, layout and view ids are looked up by name at runtime.
 * Cancel only closes it; confirm closes it and then calls the game's exit callback.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ixlevex.sdk.open.ISDKCallBack;

/**
 * Asks whether to leave the game; confirming hands the exit to the game's callback.
 */
public class ExitDialog extends Dialog {

    public ExitDialog(Activity activity, final ISDKCallBack callback) {
        super(activity, SdkUtil.getStyleId(activity, "ixlevex_DialogStyle"));
        setContentView(SdkUtil.getResourceId(activity, "layout", "ixlevex_dialog_exit"));
        findViewById(SdkUtil.getResourceId(activity, "id", "btn_exit_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(SdkUtil.getResourceId(activity, "id", "btn_exit_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the dialog is not left open when the game
                // exits.
                dismiss();
                callback.onExit();
            }
        });
    }
}
