/*
 * Dialog button listener whose constructor keeps no reference and whose onClick does nothing.
 */
package com.cyvifen;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(LogoutDialog dialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
