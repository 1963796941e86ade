package com.ttshell.sdk.api.config;

import android.content.Context;

/**
 * Stand-in for the ad service's entry point (the ad service is not part of this project).
 */
public class TTObSdk {
    private static TTObManager manager;

    /**
     * Ignores context and config; the real init sets the SDK up from them.
     */
    public static void init(Context context, TTObConfig config) {
        manager = new TTObManager();
    }

    public static TTObManager getAdManager() {
        return manager;
    }
}
