/*
 * Process-wide mutable static state shared across the SDK: init and payment flags, an int state
 * code, game configuration, user and payment data, and the current context, activity, layout and
 * view id. Nothing here synchronizes access.
 */
package com.evretro.official.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.evretro.official.vo.AppInfo;
import com.evretro.official.vo.CustomerBean;
import com.evretro.official.vo.InitialResultBean;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.PayUrlBean;
import com.evretro.official.vo.UserBean;

public class SdkGlobals {

    public static Boolean sdkInited = false;
    public static Boolean payEnabled = false;

    /*** 默认sdk状态 ***/
    public static int sdkState = 3;

    /** 用户登出标志 **/
    public static Boolean logoutFlag = false;

    /*** sdk状态：已登录 ***/
    public static boolean isLoggedIn(){
        // sdkState starts at 3, so this returns false until other code sets the state to 2.
        return sdkState == 2;
    }

    public static boolean isInitialized(){
        return sdkInited;
    }

    /*** 游戏配置信息 ***/
    public static String appId;
    /**
     * appId also serves as the region key in Constant.Api.getHosts.
     */
    public static String appKey;
    public static String gameCode;
    public static String channelId;
    public static String channel = "";

    public static AppInfo appInfo;
    public static UserBean userInfo;
    public static CustomerBean customerInfo;

    /*** 默认角色信息 ***/
    public static String roleName;

    /*** 当前应用 **/
    public static Context appContext;
    public static PayBean payInfo;
    public static PayUrlBean payUrl;
    public static int currentView;

    /** 默认activity **/
    public static Activity activity;
    public static RelativeLayout rootLayout;

    public static InitialResultBean initResult = new InitialResultBean();

    /**
     * ServerHosts reads this once, when it loads. Setting it after that does not change the chosen
     * host.
     */
    public static Boolean useTestHost = false;
    /**
     * Copied from Constant.DEBUG once, at class initialization. Later changes to Constant.DEBUG
     * are not reflected here.
     */
    public static boolean debugMode = Constant.DEBUG;

}
