/*
 * Draws a laid-out view into a bitmap, writes it as a PNG file, then toasts either the file path
 * or a failure.
 */
package com.evretro.official.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.evretro.official.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a screen shows (the new account's name and password) as a PNG under Constant.FILEPATH.
 */
public class ScreenShotUtil {

    public static void doScreenShot(Activity activity, RelativeLayout layout) {
        // The layout must already be measured; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // The millisecond time in the name puts each shot in a new file.
        File file = new File(Constant.FILEPATH, "account_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            UiUtil.xwToast(activity, UiUtil.getString(activity, "xwsdk_screenshot_saved") + file.getPath());
        } catch (IOException e) {
            UiUtil.xwToast(activity, UiUtil.getString(activity, "xwsdk_screenshot_failed"));
        }
    }
}
