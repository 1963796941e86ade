package com.bytedance.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics SDK (not served here): it records each event it is given, in order.
 */
public class AppLog {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Only records a line of text here, whereas the SDK's AppLog.init starts the SDK with the
     * config.
     */
    public static void init(Context context, InitConfig config) {
        events.add("init appId=" + config.appId + " channel=" + config.channel);
    }
}
