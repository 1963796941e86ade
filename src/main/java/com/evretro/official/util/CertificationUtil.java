/*
 * Enforces play-time limits for one logged-in user with a one-second Handler tick. Each tick
 * advances a counter of played seconds, checks the allowed time window, the total limit and the
 * one-hour reminder, shows dialogs, and may send a heartbeat report. The counter starts from the
 * server's online time or a stored per-user count, and restarts at zero when the last login fell
 * on an earlier day. The count is saved every 60 ticks, so a later login on the same day resumes
 * it.
 */
package com.evretro.official.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evretro.official.dialog.MinorLimitDialog;
import com.evretro.official.dialog.LimitDialog;
import com.evretro.official.dialog.WarningDialog;
import com.evretro.official.dialog.ReminderDialog;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.logic.AccountManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CertificationUtil {
    private static final String TAG = "CertificationUtil";
    private Context mContext;
    private PreferencesHelper mPreferencesHelper;
    private String spKey;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so ticks
     * and dialogs run on that thread.
     */
    private Handler mHandler=new Handler();
    /**
     * Toggles every 60 ticks, so the time-window dialog can appear at most every 120 ticks;
     * stopTask resets it to true.
     */
    private boolean firstOpenDialog=true;
    /**
     * Limits the total-time dialog to once per run until stopTask resets it.
     */
    private boolean firstOpenTotalDialog=true;
    private int num;
    //本次登录开始时的计数
    private int startNum;
    private long serverTime=0;
    //心跳上报间隔（秒）
    private int beatReportGap=10*60;
    //最多时间
    private int limitLoginTime=90*60;
    //游戏开始时间
    private long validBeginTime;
    //游戏停止时间
    private long validEndTime;

    private String LIMIT_TIME_TIP;
    private static final String TOTAL_TIME_TIP="您当前在线时间已达上限，无法继续游戏。";

    private Runnable uploadTask=new Runnable() {
        @Override
        public void run() {
            // num is incremented here, before the checks, so the first tick after a start of 0
            // sees 1.
            Log.d(TAG, "run: "+(num++));
            //时段限制
            limitTime();
            //时长限制
            limitTotalTime();
            //在线提醒
            onlineWarn();

            reportOnlineTime(num);
            // Reposting at the end keeps ticking until stopTask removes the callback, so counts
            // read as seconds.
            mHandler.postDelayed(uploadTask,1000);
        }
    };

    /**
     * Every limit is copied from SdkGlobals.userInfo, which must be non-null here. The real-name
     * and age fields, by contrast, are read live on each tick.
     */
    public CertificationUtil(Context context) {
        mContext=context;
        beatReportGap= SdkGlobals.userInfo.getBeatReportGap();
        limitLoginTime=SdkGlobals.userInfo.getLimitLoginTime();
        validBeginTime=SdkGlobals.userInfo.getValidBeginTime();
        validEndTime=SdkGlobals.userInfo.getValidEndTime();
        spKey=SdkGlobals.userInfo.getUserId();
        serverTime=SdkGlobals.userInfo.getServerTime();

        mPreferencesHelper=new PreferencesHelper(mContext,"game_info");
        // The tip names validEndTime before validBeginTime, both formatted as HH:mm.
        LIMIT_TIME_TIP="您的账号未成年，"+getHour(validEndTime)+"-"+getHour(validBeginTime)+"无法游戏。";

        long lastTime=mPreferencesHelper.getLong(spKey+"_time",0);
        if(lastTime==0){
            num=getBeatOnlineNum();

        }else{
            // On the same day the count resumes from the server or the stored value. On an earlier
            // day both the count and the stored value go back to 0.
            if(isTodayLogin(lastTime)){
                num=getBeatOnlineNum();
            }else {
                num=0;
                mPreferencesHelper.setInt(spKey,0);
            }
        }

        // startNum marks the count at login so limitTime can measure the seconds elapsed since
        // then.
        startNum=num;
        // This login's server time becomes the last-login time that the next construction compares
        // against.
        mPreferencesHelper.setLong(SdkGlobals.userInfo.getUserId()+"_time",serverTime);


    }

    public void startTask(){
        mHandler.postDelayed(uploadTask,1000);
    }

    /**
     * num is kept, so restarting the same object continues the count.
     */
    public void stopTask(){
        mHandler.removeCallbacks(uploadTask);
        firstOpenDialog=true;
        firstOpenTotalDialog=true;
        Log.d("CertificationUtil", "stopTask: stop");
    }
    //时段限制
    private void limitTime(){
        // Every 60 ticks the count is saved. The window check adds the seconds counted since this
        // login to serverTime in milliseconds, e.g. 120 ticks add 120000.
        if(num%60==0){
            Log.d(TAG, "write_sp");
            mPreferencesHelper.setInt(spKey,num);
            if(firstOpenDialog){
                if(!isOnLimitTime(serverTime+(num-startNum)*1000L,validBeginTime,validEndTime)){
                    if(SdkGlobals.userInfo.getIsRealName()){
                        if(SdkGlobals.userInfo.getAgeType()!=0){
                            Log.d(TAG, "时段限制: 实名认证过未成年");
                            //未成年
                            MinorLimitDialog minorLimitDialog=new MinorLimitDialog(mContext,LIMIT_TIME_TIP);
                            minorLimitDialog.show();
                        }
                    }else{
                        //未实名认证
                        LimitDialog limitDialog=new LimitDialog(mContext,LIMIT_TIME_TIP);
                        limitDialog.show();

                    }
                }
            }
            // Example from a start of 0: at 60 the window is checked and the flag turns false, at
            // 120 the check is skipped and it turns true, and at 180 it is checked again.
            firstOpenDialog=!firstOpenDialog;

        }




    }

    //时长限制
    private void limitTotalTime(){
        // Latches once num reaches limitLoginTime. A verified adult (ageType 0) gets no dialog,
        // but the flag still latches.
        if(num>=limitLoginTime){
            if(firstOpenTotalDialog){
                if(SdkGlobals.userInfo.getIsRealName()){
                    if(SdkGlobals.userInfo.getAgeType()!=0){
                        Log.d(TAG, "时长限制: 实名认证过未成年");
                        //未成年
                        MinorLimitDialog dialog=new MinorLimitDialog(mContext,TOTAL_TIME_TIP);
                        dialog.show();
                    }
                }else{
                    //未实名认证
                    LimitDialog ld=new LimitDialog(mContext,TOTAL_TIME_TIP);
                    ld.show();

                }
                firstOpenTotalDialog=false;
            }

        }

        // Exact match, 300 seconds before the limit, e.g. a limit of 5400 warns at 5100, except a
        // verified adult. A resumed count already past that point never warns.
        if(num==limitLoginTime-5*60 && !(SdkGlobals.userInfo.getIsRealName() && SdkGlobals.userInfo.getAgeType()==0)){
            WarningDialog warningDialog=new WarningDialog(mContext,"您的账号未成年，5分钟后将被强制下线。");
            warningDialog.show();

        }
    }

    private void onlineWarn(){
        // Fires only at exactly 3600 counted seconds, so a count resumed past 3600 gets no
        // reminder; verified adults are skipped.
        if(num==60*60){
            if(SdkGlobals.userInfo.getIsRealName()){
                if(SdkGlobals.userInfo.getAgeType()!=0){
                    Log.d(TAG, "在线提醒: 实名认证过未成年");
                    //未成年
                    WarningDialog wd=new WarningDialog(mContext,"您当前在线时间已满60分钟，请注意休息。");
                    wd.show();
                }
            }else{
                //未实名认证
                ReminderDialog rd=new ReminderDialog(mContext,"您当前在线时间已满60分钟，请注意休息。",false);
                rd.show();

            }
        }
    }

    /**
     * Runs only with heartbeat reporting on and sends num every beatReportGap ticks, e.g. a gap of
     * 600 reports at 600, 1200 and so on. The gap is the divisor, so it must be nonzero.
     */
    private void reportOnlineTime(int num){
        if(SdkGlobals.userInfo.isOpenBeatReport()){
            if(num%beatReportGap==0){
                AccountManager.getInstance(mContext).beatReport(mContext,String.valueOf(num));
                Log.d(TAG, "beat_report");

            }


        }
    }

    /**
     * With heartbeat reporting on, the server's online time is used; otherwise the stored count is
     * used, defaulting to 1 when none is saved.
     */
    private int getBeatOnlineNum(){
        if(SdkGlobals.userInfo.isOpenBeatReport()){
            return SdkGlobals.userInfo.getOnlineTime();
        }else{
            return mPreferencesHelper.getInt(spKey,1);
        }

    }

    /**
     * Counts as the same day when serverTime is no later than 23:59:59 on lastLoginTime's date in
     * the default time zone. For example, a last login at 08:00 with a server time of 23:00 that
     * day gives true, and a server time the next morning gives false; a parse failure gives false
     * and so resets the count.
     */
    private boolean isTodayLogin(Long lastLoginTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(lastLoginTime);
        String todayMaxTime=date+" 23:59:59";
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d2=formatter1.parse(todayMaxTime);
            long maxTime=d2.getTime();
            if(serverTime<=maxTime){
                return true;
            }else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }


    //是否为限制登录时间
    private boolean isOnLimitTime(Long loginTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(loginTime);
        String maxTime=date+" 21:59:59";
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d2=formatter1.parse(maxTime);
            long time=d2.getTime();
            if(loginTime>time){
                return true;
            }else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getHour(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(time);
    }

    /**
     * The bounds are strict, so a time equal to start or end falls outside the window and
     * limitTime shows its dialog.
     */
    private boolean isOnLimitTime(Long loginTime,Long start,Long end){
        if(loginTime<end && loginTime>start){
            return true;
        }
        return false;

    }

}
