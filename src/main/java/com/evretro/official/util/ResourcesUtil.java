/*
 * Gives SDK code locale-aware lookup of resource ids by name. The constructor builds a second
 * Resources object over the application's assets, display metrics and configuration. getInstance
 * keeps one instance for the process. setupLocale sets that copy's locale from SdkGlobals.appKey
 * and the application's own Resources locale from SdkGlobals.channelId. Every name getter resolves
 * ids through the copy against the application package.
 */
package com.evretro.official.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.evretro.official.common.SdkGlobals;

import java.util.Locale;

public class ResourcesUtil {

    private Context context;

    private static ResourcesUtil resourcesUtil;

    private Resources originResources;
    private Resources themeResources;
    private String packageName;

    public ResourcesUtil(Context context) {
        this.context = context;

        originResources = this.context.getApplicationContext().getResources();
        themeResources = new Resources(originResources.getAssets(), originResources.getDisplayMetrics(), originResources.getConfiguration());
        packageName = this.context.getApplicationContext().getPackageName();
    }

    /**
     * The first context wins and later ones are ignored, so the application of that first call
     * fixes the package and resources.
     */
    public static ResourcesUtil getInstance(Context context) {
        if(resourcesUtil == null) {
            resourcesUtil = new ResourcesUtil(context);
        }
        return resourcesUtil;
    }

    /**
     * Each half runs only when its global is non-null; a null value leaves that Resources object
     * at its current locale.
     */
    public void setupLocale() {
        if (SdkGlobals.appKey != null) {
            Configuration cfg = themeResources.getConfiguration();
            cfg.locale = selectLocale(SdkGlobals.appKey);
            themeResources.updateConfiguration(cfg, themeResources.getDisplayMetrics());
        }

        if(SdkGlobals.channelId != null) {
            Configuration cfg = originResources.getConfiguration();
            cfg.locale = selectLocale(SdkGlobals.channelId);
            originResources.updateConfiguration(cfg, originResources.getDisplayMetrics());
        }
    }

    /**
     * Empty input gives the device default, and exact zh, tw and en give fixed locales. Anything
     * else splits at the first '-' after position 0. Examples: es-MX gives (es, MX), and zh-rHK
     * gives (zh, HK) because only an exact zh matched earlier; de gives (de) with no country. A
     * trailing '-' as in pt- leaves an empty region, and charAt(0) throws
     * StringIndexOutOfBoundsException.
     */
    private Locale selectLocale(String language) {
        if (language.equals("")) {
            return Locale.getDefault();
        }
        if (language.equals("zh")) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (language.equals("tw")) {
            return Locale.TRADITIONAL_CHINESE;
        }
        if (language.equals("en")) {
            return Locale.ENGLISH;
        }

        String country = "";
        int idx = language.indexOf("-");
        if (idx > 0) {
            // Region part may carry an Android-style "r" prefix, e.g. "pt-rBR"
            String region = language.substring(idx + 1);
            country = region.charAt(0) == 'r' ? region.substring(1) : region;
            language = language.substring(0, idx);
        }

        return new Locale(language, country);
    }

    public Resources getResources() {
        return themeResources;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so every getter below
     * yields 0 rather than an exception for a missing name.
     */
    public int getId(String name) {
        return themeResources.getIdentifier(name, "id", packageName);
    }

    public int getLayout(String name) {
        return themeResources.getIdentifier(name, "layout", packageName);
    }

    public int getDrawable(String name) {
        return themeResources.getIdentifier(name, "drawable", packageName);
    }

    public int getStyleable(String name) {
        return themeResources.getIdentifier(name, "styleable", packageName);
    }

    public int getDimen(String name) {
        return themeResources.getIdentifier(name, "dimen", packageName);
    }

    public int getAnim(String name) {
        return themeResources.getIdentifier(name, "anim", packageName);
    }

    public int getString(String name) {
        return themeResources.getIdentifier(name, "string", packageName);
    }

    public int getColor(String name) {
        return themeResources.getIdentifier(name, "color", packageName);
    }

    public int getStyle(String name) {
        return themeResources.getIdentifier(name, "style", packageName);
    }

    public int getRaw(String name) {
        return themeResources.getIdentifier(name, "raw", packageName);
    }

    public int getXml(String name) {
        return themeResources.getIdentifier(name, "xml", packageName);
    }
}
