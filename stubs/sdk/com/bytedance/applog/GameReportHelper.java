package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's game events (not served here): recorded in AppLog.events.
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        AppLog.events.add("register method=" + method + " success=" + success);
    }

    public static void onEventPurchase(String type, String name, String payType, int amount, String currency,
                                       String transactionId, boolean success, int isConsumption) {
        // This stub ignores isConsumption, which the SDK passes on with the purchase.
        AppLog.events.add("purchase type=" + type + " name=" + name + " payType=" + payType + " amount=" + amount
                + " currency=" + currency + " transactionId=" + transactionId + " success=" + success);
    }
}
