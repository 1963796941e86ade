/*
 * Holds the bridge's shared static state (main activity, application context and ad-library
 * handles) and runs startup. Init must be called once with the main activity before any SdkBridge
 * call, because every forwarder posts to m_mainActivity. It then sets up resources, the loaded
 * implementation and the ad library, in that order.
 */
package com.xw.h2bridge.Common;

import android.app.Activity;
import android.content.Context;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.ttshell.sdk.api.config.TTObConfig;
import com.ttshell.sdk.api.config.TTObManager;
import com.ttshell.sdk.api.config.TTObSdk;

public class SdkManager {
    public  static Activity m_mainActivity;
    public  static Context m_Context;

    //ad
    public static TTObNative mTTObNative;
    /**
     * Holds at most one loaded reward video; SdkBridge's load listener writes it and ShowAd clears
     * it.
     */
    public static TTRewardVideoOb ttRewardVideoAd ;
    public static TTObManager ttObManager;

    public static void Init(Activity m_activity){
        m_mainActivity = m_activity;
        // The application context is kept for the ad-library init and the device helpers.
        m_Context = m_mainActivity.getApplicationContext();
        XResource.init(m_mainActivity);
        SdkBridge.onCreate();
        SdkBridge.Init();

        // InitOb must run before DoStartThings, which uses the ttObManager that InitOb assigns.
        InitOb();
        DoStartThings();   //dosomething after sdk init
    }

    public static void InitOb(){
        //step1:初始化sdk
        String appId = "YOUR_APP_ID";
        TTObConfig config =  new TTObConfig.Builder()
                .appId(appId)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("护士养成记_android")
                .titleBarTheme(1)  //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build();
        // The library is initialized with the application context, while the ad loader below is
        // created from the activity.
        TTObSdk.init(SdkManager.m_Context, config);
        ttObManager = TTObSdk.getAdManager();
        mTTObNative = TTObSdk.getAdManager().createObNative(SdkManager.m_mainActivity);
    }

    public static void DoStartThings(){
        //step3:(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        ttObManager.requestPermissionIfNecessary(m_Context);
    }
}
