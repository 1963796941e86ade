package com.ttshell.sdk.api.config;

import android.app.Activity;
import android.content.Context;

import com.ttshell.sdk.api.TTObNative;

/**
 * Stand-in for the ad service's manager (the ad service is not part of this project).
 */
public class TTObManager {
    public TTObNative createObNative(Activity activity) {
        return new TTObNative();
    }

    /**
     * Does nothing here; the real manager asks for permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
