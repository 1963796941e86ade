package com.gism.a;

import android.app.Application;

/**
 * Stand-in for the second analytics SDK's init settings (not served here): a(aid), b(appName),
 * c(channel), then a() builds them.
 */
public class a_2 {
    final StringBuilder text = new StringBuilder("init");

    public static a_2 a(Application application) {
        return new a_2();
    }

    public a_2 a(String aid) {
        text.append(" aid=").append(aid);
        return this;
    }

    public a_2 b(String appName) {
        text.append(" appName=").append(appName);
        return this;
    }

    public a_2 c(String channel) {
        text.append(" channel=").append(channel);
        return this;
    }

    public a_2 a() {
        return this;
    }
}
