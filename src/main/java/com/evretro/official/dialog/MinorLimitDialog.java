/*
 * Makes a TipDialog that back and outside touches cannot close, with only the logout button shown.
 */
package com.evretro.official.dialog;

import android.content.Context;

/**
 * Blocks a verified minor past the play limits: the only way on is to go offline.
 */
public class MinorLimitDialog extends TipDialog {
    public MinorLimitDialog(Context context, String message) {
        super(context, message, false);
        setLogoutButton();
    }
}
