/*
 * Small device helpers: a permission check that asks when needed, the device's local IPv4 address,
 * and the current Unix time as text.
 */
package com.evretro.official.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.evretro.official.common.SdkGlobals;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AndroidUtil {

    /**
     * True when granted; else asks the SdkGlobals.appContext activity under requestCode, whose
     * result comes back through Api.onRequestPermissionsResult.
     */
    public static boolean checkPermission(String permission, int requestCode) {
        // SdkGlobals.appContext must hold an Activity here, or the cast fails.
        Activity activity = (Activity) SdkGlobals.appContext;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so false is returned even if the user grants the permission
        // afterwards.
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /**
     * The first IPv4 address of this device that is not a loopback one; "" when there is none.
     */
    public static String getNetIp() {
        try {
            // Interfaces and their addresses are tried in the order the system lists them, and the
            // first match wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Now, in seconds.
     */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
