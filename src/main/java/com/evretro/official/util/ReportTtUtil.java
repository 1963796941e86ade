/*
 * Thin wrapper over the AppLog SDK. init configures and starts it, and reportRegister and
 * reportPay forward to GameReportHelper events. The remaining methods only write debug lines under
 * the tag Report.
 */
package com.evretro.official.util;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTtUtil {

    private static final String TAG = "Report";

    /**
     * appId must parse as an int, or the second log line throws NumberFormatException after
     * AppLog.init has already run.
     */
    public static void init(String deviceId, String channel, String appId, Context context) {

        InitConfig config = new InitConfig(appId, channel);

        config.setUriConfig(0);
        config.setEnablePlay(true);

        AppLog.init(context, config);

        Log.d(TAG, "initsucc");
        Log.d(TAG, "init: channel --- " + channel + " Aid --- " + Integer.parseInt(appId));
    }

    public static void reportResume(Context context) {
        Log.d(TAG, "reportResume");
    }

    public static void reportPause(Context context) {
        Log.d(TAG, "reportPause");
    }

    /**
     * Passes type as the registration method name, along with the success flag.
     */
    public static void reportRegister(String type, boolean success) {
        /* 注册触发 */
        GameReportHelper.onEventRegister(type, success);
        Log.d(TAG, "registersucc");
        Log.d(TAG, "reportRegister:  method --- " + type);
    }

    /**
     * Arguments reach onEventPurchase in the order received, with no conversion.
     */
    public static void reportPay(String type, String name, String payType, int amount, String currency, String transactionId, boolean success, int isConsumption) {
        /* 支付触发 */
        GameReportHelper.onEventPurchase(type, name, payType, amount, currency, transactionId, success, isConsumption);
        Log.d(TAG, "paysucc");
    }


    public static void reportUpdateLevel(int level) {
        Log.d(TAG, "levelsucc");
    }

    public static void createAccount(String name, boolean success) {
        Log.d(TAG, "createRolesucc");
    }

    public void createAccount2(String s) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("gamerole_id", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
