/*
 * Makes a cancelable TipDialog with one OK button that just closes it.
 */
package com.evretro.official.dialog;

import android.content.Context;

/**
 * A play-time notice that the user dismisses.
 */
public class WarningDialog extends TipDialog {
    public WarningDialog(Context context, String message) {
        super(context, message, true);
        setButton("xwsdk_dialog_ok", "xwsdk_dialog_ok", null);
    }
}
