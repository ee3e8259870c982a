/*
 * Builds a full-screen keyboard from an InputBean. The bean's type picks the EditText's input
 * type. The confirm button posts the typed text on the default EventBus as an InputContentEvent
 * and then closes the dialog.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

/**
 * Full-screen keyboard for the H5 page: confirming posts the text as an InputContentEvent.
 */
public class InputDialog extends Dialog {
    public final EditText editText;

    public InputDialog(Activity activity, InputBean bean) {
        super(activity, SdkUtil.getStyleId(activity, "ixlevex_DialogStyle"));
        setContentView(SdkUtil.getResourceId(activity, "layout", "ixlevex_dialog_input"));
        editText = findViewById(SdkUtil.getResourceId(activity, "id", "et_input"));
        // Any type other than "number" or "password", including null, falls back to plain text;
        // calling equals on the literal avoids a null check on the bean's type.
        if ("number".equals(bean.getType())) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("password".equals(bean.getType())) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        Button btnConfirm = findViewById(SdkUtil.getResourceId(activity, "id", "btn_input_confirm"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is posted before dismiss, and an empty field posts an empty string
                // rather than nothing.
                EventBus.getDefault().post(new InputContentEvent(editText.getText().toString()));
                dismiss();
            }
        });
        // getWindow can return null, so the layout and soft-input mode are set only when a window
        // exists; the keyboard is kept visible while the dialog shows.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Focusing the field makes the always-visible keyboard type into it.
        editText.requestFocus();
    }
}
