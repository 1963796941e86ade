package com.evretro.official.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UiUtil {

    /**
     * One Toast is reused, so a new call replaces the shown text instead of queueing. The context
     * of the first call's application is kept.
     */
    private static Toast mToast;

    public static void xwToast(Context context, String text) {

        if (mToast == null) {

            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }else {

            mToast.setText(text);
        }

        mToast.show();
    }

    /**
     * resId is a resource name. An unknown name resolves to 0, and context.getString then throws
     * Resources.NotFoundException.
     */
    public static String getString(Context context, String resId){
        return context.getString(ResourcesUtil.getInstance(context).getString(resId));
    }
}
