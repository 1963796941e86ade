/*
 * Wraps the imported library's builder calls for start-up, registration and payment events,
 * logging after each.
 */
package com.evretro.official.util;

import android.app.Application;
import android.util.Log;

import com.gism.a.a_2;
import com.gism.a.b;
import com.gism.a.c;

public class ReportUcUtil {

    private static final String TAG = "Report";

    public static void init(Application application, String aid, String appName, String channel) {
        c.a(a_2.a(application).a(aid).b(appName).c(channel).a());
        Log.d(TAG, "initsucc  uc");
        Log.d(TAG, "init: appName --- " + appName + " Aid --- " + aid);
    }

    public static void reportRegister(String register, boolean success) {
        sendEvent(b.a().a(register).a(success).b());
        Log.d(TAG, "registersucc  uc");
    }

    public static void reportPay (String payment, String currencyAmount, String currencyType,int count,
                                  String paymentId,String category,boolean type,int num) {
        sendEvent(b.b().b(currencyAmount).a(count).c(paymentId).a(payment).a(type).d(category).a((float)num).b());
        Log.d(TAG, "paysucc  uc");
    }


    public static void exit() {
        c.a();
    }


    /**
     * Catches every Throwable from submitting the event and logs only its message. reportRegister
     * and reportPay therefore never throw from this step and still log their success line.
     */
    private static void sendEvent(com.gism.a.a.b event) {
        try {
            c.a(event);
        } catch (Throwable t) {
            Log.d(TAG,"uc event count error: " + t.getMessage());
        }
    }
}
