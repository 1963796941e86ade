/*
 * Answers an OAID request through a listener callback.
 */
package com.evretro.official.util;

import android.content.Context;

/**
 * Looks up the device's OAID. No OAID provider is part of this app, so the answer is "".
 */
public class OaidHelper {
    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    /**
     * The listener is called at once on the caller's thread, before this method returns.
     */
    public static void getDeviceOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid("");
    }
}
