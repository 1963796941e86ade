/*
 * Builds the dialog from the xwsdk_dialog layout with the message filled in. Subclass constructors
 * then call setButton or setLogoutButton. A button becomes visible only through setButton.
 */
package com.evretro.official.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evretro.official.logic.AccountManager;
import com.evretro.official.util.ResourcesUtil;

/**
 * The play-time dialogs' shared layout: a message and up to two buttons.
 */
class TipDialog extends Dialog {
    private final ResourcesUtil res;

    TipDialog(Context context, String message, boolean cancelable) {
        super(context);
        res = ResourcesUtil.getInstance(context);
        // The no-title feature is requested before setContentView, as Dialog requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(res.getLayout("xwsdk_dialog"));
        setCancelable(cancelable);
        ((TextView) findViewById(res.getId("xwsdk_dialog_message"))).setText(message);
    }

    /**
     * Shows the button with the text of that string name; the dialog closes after the action.
     */
    void setButton(String id, String textName, final Runnable action) {
        Button button = findViewById(res.getId(id));
        button.setText(res.getString(textName));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the action runs with the dialog already gone; a null
                // action makes the button a plain close.
                dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    /**
     * The button that ends play: the user is logged out.
     */
    void setLogoutButton() {
        // Uses the xwsdk_dialog_ok slot, so a later setButton on that id replaces this text and
        // action.
        setButton("xwsdk_dialog_ok", "xwsdk_dialog_offline", new Runnable() {
            @Override
            public void run() {
                // If AccountManager does not exist yet, it is created with the dialog's context.
                AccountManager.getInstance(getContext()).logout();
            }
        });
    }
}
