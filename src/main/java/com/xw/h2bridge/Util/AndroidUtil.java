/*
 * Device helpers for the bridge. They copy text to the clipboard and read the Wi-Fi MAC address,
 * the Android release, and the maker and model.
 */
package com.xw.h2bridge.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class AndroidUtil {
    public static void CopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held, under the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName(Context context) {
        // Joined by one space, so maker X and model Y give "X Y".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
