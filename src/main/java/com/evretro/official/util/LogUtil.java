/*
 * Two classes with the same body, each passing a tag and a message to Log.i at info level.
 */
package com.evretro.official.util;

import android.util.Log;

import com.evretro.official.common.Constant;

/**
 * Logs only while Constant.DEBUG is on. Info is for the flow, Data for what is sent and stored.
 */
public class LogUtil {
    public static final class Info {
        public static void i(String tag, String msg) {
            // When debugging is off the message is dropped, though the caller has already built
            // its string.
            if (Constant.DEBUG) {
                Log.i(tag, msg);
            }
        }
    }

    public static final class Data {
        public static void i(String tag, String msg) {
            if (Constant.DEBUG) {
                Log.i(tag, msg);
            }
        }
    }
}
