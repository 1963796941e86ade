/*
 * Sends SDK analytics events to one of two backends picked by an int type, 1 for ReportTtUtil and
 * 2 for ReportUcUtil, and does nothing while isOpen is false. The stateful methods share one
 * properties file under Constant.FILEPATH, named from the game id and Constant.UPLOAD_TYPE.
 * reportInit writes init_time there once, and reportRegister adds a firstRegister line. reportPay
 * checks the firstPay flag and init_time, then adds a firstPay line. reportInit must therefore run
 * before reportPay, whose day check reads init_time from that file.
 */
package com.evretro.official.util;

import android.app.Activity;
import android.content.Context;

import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportHelper {

    /**
     * For type 2 the context must be an Activity, because it is cast to reach the Application. A
     * type other than 1 or 2 starts no backend but still reaches initRecord.
     */
    public static void reportInit(boolean isOpen, int type, String channelId, String appId, Context context) {

        if(isOpen) {
            switch (type) {
                case 1:
                    ReportTtUtil.init(channelId, "shxw", appId, context);
                    break;
                case 2:
                    ReportUcUtil.init(((Activity)context).getApplication(), appId, channelId, "shxw");
                    break;
            }

            initRecord();
        }
    }

    public static void reportRegister(boolean isOpen, int type, String method, boolean isSuccess) {

        if(isOpen) {
            boolean isFirst = FileUtils.getIsFirstRegister(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                "_" + Constant.UPLOAD_TYPE + ".properties");

            if(isFirst) {
                switch (type) {
                    case 1:
                        ReportTtUtil.reportRegister(method, isSuccess);
                        break;
                    case 2:
                        ReportUcUtil.reportRegister(method, isSuccess);
                        break;
                }

                // Written whenever the isFirst check passed, whatever isSuccess or type was. This
                // differs from reportPay, which writes its flag only on success.
                FileUtils.writeFile(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                        "_" + Constant.UPLOAD_TYPE + ".properties", "firstRegister=1" + "\n", true);
            }
        }
    }

    public static void reportPay(boolean isOpen, int type, String paymentType, String currencyType, String currencyAmount,
                                 int productCount, String productId, String productName, boolean isSuccess, int extra) {

        if(isOpen) {
            // Both cases run the same check and differ only in the backend they call; any other
            // type neither reports nor writes the flag.
            switch (type) {
                case 1:
                    boolean isFirstPay = FileUtils.isFirstPay(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                        "_" + Constant.UPLOAD_TYPE + ".properties");
                    // Pay is reported only for the first pay, and only on the same local calendar
                    // day as init_time. The firstPay line is written only in that case and on
                    // success, so a failed pay or a pay on a later day leaves the flag unset.
                    if(isFirstPay && isTodayPay()) {
                        ReportTtUtil.reportPay(paymentType, currencyType, currencyAmount, productCount, productId, productName, isSuccess, extra);
                        if(isSuccess) {
                            FileUtils.writeFile(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                                    "_" + Constant.UPLOAD_TYPE + ".properties", "firstPay=1" + "\n", true);
                        }
                    }
                    break;
                case 2:
                    isFirstPay = FileUtils.isFirstPay(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                            "_" + Constant.UPLOAD_TYPE + ".properties");
                    if(isFirstPay && isTodayPay()) {
                        ReportUcUtil.reportPay(paymentType, currencyType, currencyAmount, productCount, productId, productName, isSuccess, extra);
                        if(isSuccess) {
                            FileUtils.writeFile(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                                    "_" + Constant.UPLOAD_TYPE + ".properties", "firstPay=1" + "\n", true);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only type 1 is handled, and ReportTtUtil only logs it; other types do nothing. reportOnPause
     * follows the same rule.
     */
    public static void reportOnResume(boolean isOpen, int type, Context context) {
        if(isOpen) {
            switch (type) {
                case 1:
                    ReportTtUtil.reportResume(context);
                    break;
            }
        }
    }

    public static void reportOnPause(boolean isOpen, int type, Context context) {
        if(isOpen) {
            switch (type) {
                case 1:
                    ReportTtUtil.reportPause(context);
                    break;
            }
        }
    }

    /**
     * The bare file name is matched against the listing of Constant.FILEPATH. init_time is written
     * only when no file of that name is present, so repeated inits keep the first value.
     */
    private static void initRecord() {
        List<String> logList = FileUtils.getFileNames(Constant.FILEPATH);

        String filename = SdkGlobals.appInfo.getGameId() + "_" + Constant.UPLOAD_TYPE + ".properties";

        if(!logList.contains(filename)) {
            FileUtils.writeFile(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                    "_" + Constant.UPLOAD_TYPE + ".properties", "init_time=" + System.currentTimeMillis() + "\n");
        }
    }

    /**
     * Keeps only the calendar day of init_time, in the default time zone, and returns true while
     * now is at or before 23:59:59.000 of that day. Example: init_time at 08:00 on day D sets the
     * limit at D 23:59:59, so a pay at D 22:00 passes and one at 00:00:01 the next day fails. A
     * ParseException leaves flag false.
     */
    private static boolean isTodayPay() {

        String time = FileUtils.getInitTime(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() +
                "_" + Constant.UPLOAD_TYPE + ".properties");

        boolean flag = false;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String ts = sdf1.format(Long.parseLong(time))+" 23:59:59";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = sdf.parse(ts);
            long todayEnd = date.getTime();
            flag = System.currentTimeMillis() <=todayEnd ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return flag;
    }
}
