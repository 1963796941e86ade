/*
 * Builds a TipDialog that cannot be canceled. Its first button logs the user out, and its second
 * opens real-name verification through Api.
 */
package com.evretro.official.dialog;

import android.app.Activity;
import android.content.Context;

import com.evretro.official.open.Api;

/**
 * Blocks an unverified user past the play limits: go offline, or verify the real name.
 */
public class LimitDialog extends TipDialog {
    public LimitDialog(final Context context, String message) {
        super(context, message, false);
        setLogoutButton();
        setButton("xwsdk_dialog_other", "xwsdk_realname", new Runnable() {
            @Override
            public void run() {
                // The constructor's context must be an Activity; the cast throws otherwise.
                Activity activity = (Activity) context;
                Api.getInstance(activity).openCertification(activity);
            }
        });
    }
}
