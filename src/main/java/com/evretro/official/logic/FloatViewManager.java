/*
 * Keeps at most one tappable button laid over the current activity's content while a user is
 * logged in, and takes it away on request. showFloatView inflates the layout and attaches it with
 * addContentView, anchored to the left edge and centred vertically. hideFloatView detaches the
 * button and clears the field, which is what lets a later show attach it again.
 */
package com.evretro.official.logic;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evretro.official.activity.CenterActivity;
import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.util.ResourcesUtil;

/**
 * The small button over the game while a user is logged in; a tap opens the user center.
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    /**
     * Non-null from a show until the next hide; both methods use it as the "attached" flag.
     */
    private View floatView;

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    /**
     * context must be an Activity, because it is cast both to inflate and to attach the view.
     */
    public void showFloatView(final Context context) {
        // Returns without change when nobody is logged in or a button already exists, so repeated
        // calls never stack buttons.
        if (!SdkGlobals.isLoggedIn() || floatView != null) {
            return;
        }
        ResourcesUtil res = ResourcesUtil.getInstance(context);
        floatView = ((Activity) context).getLayoutInflater().inflate(res.getLayout("xwsdk_float"), null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterActivity.start(context, Constant.ViewName.CENTER_USER);
            }
        });
        ((Activity) context).addContentView(floatView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloatView() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            // Cleared after removal so the next showFloatView inflates a fresh view.
            floatView = null;
        }
    }
}
