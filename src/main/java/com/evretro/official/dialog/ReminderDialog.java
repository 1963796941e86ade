/*
 * Makes a TipDialog with a single OK button that only dismisses it; whether it can be canceled is
 * the caller's choice.
 */
package com.evretro.official.dialog;

import android.content.Context;

/**
 * A rest reminder; cancelable says whether back or a touch outside may close it.
 */
public class ReminderDialog extends TipDialog {
    public ReminderDialog(Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        setButton("xwsdk_dialog_ok", "xwsdk_dialog_ok", null);
    }
}
