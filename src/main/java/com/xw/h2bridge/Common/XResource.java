/*
 * Looks up string resources by name in the app's own package, once init has stored the activity's
 * resources.
 */
package com.xw.h2bridge.Common;

import android.app.Activity;
import android.content.res.Resources;

/**
 * String resources by name, for the game's GetCfgValue.
 */
public class XResource {
    private static Resources resources;
    private static String packageName;

    /**
     * Must run before getStringByName, which otherwise has no resources to read.
     */
    public static void init(Activity activity) {
        resources = activity.getResources();
        packageName = activity.getPackageName();
    }

    /**
     * "" for an unknown name.
     */
    public static String getStringByName(String name) {
        // getIdentifier returns 0 when no such string exists.
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? "" : resources.getString(id);
    }
}
