/*
 * Exposes the SDK entry points for a host game as one shared object. channel.properties is read
 * when the object is built. xwInit stores app info and channel values in SdkGlobals, checks
 * permissions, waits for an OAID lookup and then sends the init request. xwLogin, xwPay and
 * xwUploadData hand off to account and payment code, and results reach the game through the
 * listeners kept in CallbackHandler. When a permission request interrupts init,
 * onRequestPermissionsResult resumes it through the private xwInit. Login and logout events from
 * CallbackHandler start or stop the play-time timer held in mCertificationUtil, which onDestroy
 * also stops.
 */
package com.evretro.official.open;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.evretro.official.activity.CenterActivity;
import com.evretro.official.activity.PayActivity;
import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.error.ApiError;
import com.evretro.official.dto.InitializeResponse;
import com.evretro.official.http.HttpCallback;
import com.evretro.official.logic.AccountManager;
import com.evretro.official.logic.FloatViewManager;
import com.evretro.official.logic.InitRequester;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.util.CertificationUtil;
import com.evretro.official.util.EmptyUtil;
import com.evretro.official.util.LogUtil;
import com.evretro.official.util.OaidHelper;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.util.ScreenShotUtil;
import com.evretro.official.util.UiUtil;
import com.evretro.official.vo.AppInfo;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.UploadDataBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Api {
    private static final String TAG = Api.class.getSimpleName();
    private Context mContext;
    private boolean isLogout = false;

    private Properties paramProperties = new Properties();
    private static Api instance;
    /**
     * Timer for the current login. It is null until a login arrives with anti-addiction on and
     * openRealName nonzero, and it is replaced on each such login.
     */
    private CertificationUtil mCertificationUtil;

    /**
     * If channel.properties cannot be opened or read, the error is only printed and
     * paramProperties stays empty, so every later init attempt fails with code -1.
     */
    private Api(Activity activity) {
        mContext = activity;
        try {
            InputStream inputStream=activity.getAssets().open("channel.properties");
            paramProperties.load(inputStream);
            inputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Registers this object as the single OnApiListener; a later setOnApiListener call would
        // replace it, and logins would then no longer start a timer here.
        CallbackHandler.setOnApiListener(new CallbackHandler.OnApiListener() {
            @Override
            public void onLogin(boolean openAntiAddiction,int ageType,int openRealName) {
                // The timer is created only when openAntiAddiction is true and openRealName is
                // nonzero. Each such login builds a new CertificationUtil from the current
                // SdkGlobals.userInfo; a timer still running from an earlier login stops first.
                if(mCertificationUtil!=null){
                    mCertificationUtil.stopTask();
                }
                if(openAntiAddiction){
                    if(openRealName!=0){
                        //实名认证相关
                        mCertificationUtil=new CertificationUtil(mContext);
                        mCertificationUtil.startTask();
                    }
                }
            }

            @Override
            public void onLogout() {
                if(mCertificationUtil!=null){
                    mCertificationUtil.stopTask();
                }
            }
        });
    }

    /**
     * The first Activity passed in becomes mContext, and this method never replaces it; the
     * activity given to later calls is ignored.
     */
    public static synchronized Api getInstance(Activity activity) {
        if (instance == null) {
            instance = new Api(activity);
        }
        return instance;
    }

    /**
     * Keys missing from channel.properties fall back to the "evretro" defaults. This writes into
     * SdkGlobals.appInfo, so appInfo must be assigned first.
     */
    private void setAppChannel(Activity activity) {
        SdkGlobals.appInfo.setSdkVersion(Constant.SDK_VERSION);
        SdkGlobals.appInfo.setChannel(paramProperties.getProperty("xw_channel", "evretro"));
        SdkGlobals.appInfo.setSubChannel(paramProperties.getProperty("xw_subChannel", "evretro"));
        SdkGlobals.appInfo.setAdverts(paramProperties.getProperty("xw_adverts", "evretro"));
        SdkGlobals.appInfo.setCps(paramProperties.getProperty("xw_cps", "t##xingwan##xingwan"));
    }

    public void xwInit(final Activity activity, AppInfo appInfo, CallbackHandler.OnInitListener onInitListener) {
        LogUtil.Info.i(TAG, "xwInit");

        // appInfo and appContext are set before the config check, so setAppChannel can write into
        // appInfo and the private xwInit can later reuse appContext.
        SdkGlobals.appInfo = appInfo;
        SdkGlobals.appContext = activity;
        setAppChannel(activity);
        // The listener is stored before any check so that the missing-config failure below reaches
        // it.
        CallbackHandler.setOnInitListener(onInitListener);
        Constant.Message.init(activity);
        // An empty property set means the file was missing or unreadable, so the game gets a toast
        // and onInitFailure(-1, ...).
        if(paramProperties.size() == 0) {
            Toast.makeText(activity,"缺少配置文件channel.properties",Toast.LENGTH_LONG).show();
            CallbackHandler.onInitFailure(-1, "缺少配置文件channel.properties");
            return;
        }

        // When checkPermission returns false, init stops here with no callback and continues only
        // when the host forwards the permission result to onRequestPermissionsResult.
        if(!AndroidUtil.checkPermission(Manifest.permission.READ_PHONE_STATE, Constant.PermissionCode.READ_PHONE_STATE)){
            return;
        }

        // The OAID value is not read in this callback; the init request is sent only once the
        // lookup calls back.
        OaidHelper.getDeviceOaid(mContext, new OaidHelper.OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Success and failure of the init request go unchanged to the init listener, and
                // onStart does nothing.
                InitRequester.getInstance().initialize(activity, new HttpCallback<InitializeResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(InitializeResponse response) {
                        CallbackHandler.onInitSuccess();
                    }

                    @Override
                    public void onError(ApiError error) {
                        CallbackHandler.onInitFailure(error.getCode(), error.getMessage());
                    }
                });
            }
        });

    }

    /**
     * Resumes init after the permission chain. It relies on SdkGlobals.appContext and the init
     * listener set by the public xwInit, so that method must have run first. Unlike the public
     * overload, the config check here runs inside the OAID callback.
     */
    private void xwInit(){

        OaidHelper.getDeviceOaid(mContext, new OaidHelper.OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                if(paramProperties.size() == 0) {
                    Toast.makeText(mContext,"缺少配置文件channel.properties",Toast.LENGTH_LONG).show();
                    CallbackHandler.onInitFailure(-1, "缺少配置文件channel.properties");
                    return;
                }
                InitRequester.getInstance().initialize(SdkGlobals.appContext, new HttpCallback<InitializeResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(InitializeResponse response) {
                        CallbackHandler.onInitSuccess();
                    }

                    @Override
                    public void onError(ApiError error) {
                        CallbackHandler.onInitFailure(error.getCode(), error.getMessage());
                    }
                });
            }
        });

    }

    public void xwLogout(Activity activity) {
        AccountManager.getInstance(activity).logout();
    }

    /**
     * The user listener is replaced on every call, before the init check, so results of this login
     * go to the newest listener.
     */
    public void xwLogin(final Activity activity, final CallbackHandler.OnUserListener onUserListener) {
        CallbackHandler.setOnUserListener(onUserListener);
        if(SdkGlobals.isInitialized()){
            AccountManager.getInstance(activity).login(activity);
        }else {
            // With no stored appInfo, login returns without calling any listener.
            if (SdkGlobals.appInfo == null) {
                return;
            }
            // Init runs on demand here. On success the init listener hears onSuccess first and
            // then login starts; on failure login is not attempted.
            InitRequester.getInstance().initialize(activity, new HttpCallback<InitializeResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(InitializeResponse response) {
                    CallbackHandler.onInitSuccess();
                    AccountManager.getInstance(activity).login(activity);
                }

                @Override
                public void onError(ApiError error) {
                    CallbackHandler.onInitFailure(error.getCode(), error.getMessage());
                }
            });
        }
    }

    /**
     * Outside SdkGlobals.debugMode the call shows a tip toast and returns without storing the
     * order or the listener.
     */
    public void xwPay(Activity activity, PayBean payInfo, CallbackHandler.OnPayListener onPayListener) {
        if(!SdkGlobals.debugMode){
            UiUtil.xwToast(activity,UiUtil.getString(activity, "xwsdk_code_api_xwPay_tip"));
            return;
        }
        // The order is stored globally before the empty check, so PayActivity can read it from
        // SdkGlobals. An empty order stays stored, but nothing opens.
        SdkGlobals.payInfo = payInfo;
        if (EmptyUtil.isEmpty(SdkGlobals.payInfo)) {
            UiUtil.xwToast(activity,UiUtil.getString(activity, "xwsdk_code_api_xwPay_params_err"));
            return;
        }
        // The pay listener is set only after validation, so a rejected order leaves the earlier
        // listener in place.
        CallbackHandler.setOnPayListener(onPayListener);
        PayActivity.start(activity);
    }

    /**
     * Each call starts a new thread. The toast for a missing user is posted back with
     * runOnUiThread because toasts must be shown from the main thread.
     */
    public void xwUploadData(final Activity activity, final UploadDataBean uploadDataBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SdkGlobals.gameCode = AndroidUtil.getNetIp();
                // userInfo is read on the worker thread, and null means no upload happens.
                if (SdkGlobals.userInfo == null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtil.xwToast(activity,UiUtil.getString(activity, "xwsdk_code_api_xwUser_userBean_err"));
                        }
                    });
                    return;
                }
                AccountManager.getInstance(activity).uploadData(activity, uploadDataBean);
            }
        }).start();
    }

    /**
     * Does nothing when userInfo is null. A verified account only gets a toast, and any other
     * account opens the real-name page.
     */
    public void openCertification(Activity activity){
        if(SdkGlobals.userInfo!=null){
            if(SdkGlobals.userInfo.getIsRealName()){
                UiUtil.xwToast(activity,"账号已通过实名认证");
            }else{
                //打开实名认证
                CenterActivity.start(activity,Constant.ViewName.CENTER_REALNAME_CLOSE);
            }
        }
    }

    /**
     * Forward from the host activity's matching callbacks: the float view shows and hides with
     * onResume and onPause, and each reports its event.
     */
    public void onResume(Context context){
        FloatViewManager.getInstance().showFloatView(context);
        ReportHelper.reportOnResume(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE,context);
    }

    public void onPause(Context context){
        FloatViewManager.getInstance().hideFloatView();
        ReportHelper.reportOnPause(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE,context);
    }

    /**
     * Only stops the timer. The listener, the singleton and the timer object remain, so a later
     * login can build a new timer.
     */
    public void onDestroy(Context context){
        if(mCertificationUtil!=null){
            mCertificationUtil.stopTask();
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes other than these three are ignored, so the host may forward every result
        // here.
        if (requestCode != Constant.PermissionCode.WRITE_EXTERNAL_STORAGE
                && requestCode != Constant.PermissionCode.SCREENSHOT
                && requestCode != Constant.PermissionCode.READ_PHONE_STATE) {
            return;
        }

        // Before Android 6.0 there are no runtime permission results, so nothing is resumed.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            return;
        }

        // Permission chain: the 999003 result asks for storage with 999001, and the 999001 result
        // resumes init; with storage already granted, the 999003 result resumes it. grantResults
        // are not read, so the next step is tried either way.
        switch (requestCode) {
            case Constant.PermissionCode.WRITE_EXTERNAL_STORAGE:
                // getInstance returns the existing object here, so this call needs appContext to
                // hold the Activity stored by xwInit for the cast.
                getInstance((Activity) SdkGlobals.appContext).xwInit();
                break;
            case Constant.PermissionCode.READ_PHONE_STATE:
                if (!AndroidUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Constant.PermissionCode.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                getInstance((Activity) SdkGlobals.appContext).xwInit();
                break;
            case Constant.PermissionCode.SCREENSHOT:
                // The screenshot is taken with the activity and layout kept in SdkGlobals.
                ScreenShotUtil.doScreenShot(SdkGlobals.activity,SdkGlobals.rootLayout);
                break;
            default:
                break;
        }
    }

}
