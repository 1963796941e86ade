/*
 * Reads an id for the device from the system's secure settings through the context's content
 * resolver.
 */
package com.xw.h2bridge.Util;

import android.content.Context;
import android.provider.Settings;

public class UtilManage {
    /**
     * The device's ANDROID_ID.
     */
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
