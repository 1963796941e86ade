/*
 * Forwards game-side calls (create, init, login, switch login, logout, game data, pay and generic
 * SDK functions) to an SdkInterface implementation that is loaded by reflection. It also offers
 * config and device helpers that the implementation can call back. Each forwarded call is posted
 * to the main activity's UI thread and is skipped when the implementation failed to load, so
 * SdkManager must set m_mainActivity first. Reward-video ads share SdkManager.ttRewardVideoAd:
 * LoadAd fills it when material arrives, and ShowAd uses it up and then starts the next load. Ad
 * lifecycle events go to the game through SdkCallBack under the name OnAdState, with a state
 * value.
 */
package com.xw.h2bridge.Common;

import android.util.Log;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.ttshell.sdk.api.model.TTObSlot;
import com.xw.h2bridge.Util.AndroidUtil;
import com.xw.h2bridge.Util.UtilManage;
import com.xw.h2bridge.Vo.XBaseVo;

public class SdkBridge {
    /**
     * Created lazily on the first getInstance call. The forwarders call getInstance inside their
     * runnables, so the first forwarded call builds the instance on the UI thread.
     */
    private static SdkBridge _instance = null;

    public static SdkBridge getInstance() {
        if (_instance == null) {
            _instance = new SdkBridge();
        }
        return _instance;
    }

    public SdkBridge(){
        // The implementation is found by class name. If the class is absent or cannot be
        // instantiated, the error is only printed and m_user stays null, so every forwarder does
        // nothing.
        try {
            m_user = (SdkInterface) Class.forName("jalvalix.Sdk.SDKImplementUser").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when reflective loading failed; each runnable checks it before delegating.
     */
    public SdkInterface m_user;

    public static void onCreate(){
        // Posting to the UI thread means this method returns before the implementation runs, and
        // callers get no result or error back.
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.onCreate();
                }
            }
        });
    }

    public static void Init(){
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.Init();
                }
            }
        });

    }
    public static void Login(){
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.Login();
                }
            }
        });
    }
    public static void SwitchLogin(){
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.SwitchLogin();
                }
            }
        });
    }
    public static void Logout(){
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.Logout();
                }
            }
        });
    }
    /**
     * jsonData is passed through without parsing, so its format is whatever the caller and the
     * implementation agree on.
     */
    public static void SubmitGameData(final String jsonData){
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.SubmitGameData(jsonData);
                }
            }
        });
    }
    public static void Pay(final String jsonData){
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.Pay(jsonData);
                }
            }
        });
    }
    public static void ExecuteSDKFunc(final String jsonData){
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().m_user != null){
                    getInstance().m_user.ExecuteSDKFunc(jsonData);
                }
            }
        });
    }

    /** sdk实现可以用的方法 */
    public static String GetCfgValue(String key){
        // Looks up a string resource by name through XResource, which SdkManager.Init initializes
        // before the forwarders are first used.
        return XResource.getStringByName(key);
    }
    public static void Log(String msg){
        Log.d("============h2 print==",msg);
    }
    public static void CopyText(String text)
    {
        AndroidUtil.CopyText(SdkManager.m_Context,text);
    }
    public static void AppQuit()
    {
        // Finishes only the main activity that SdkManager holds.
        SdkManager.m_mainActivity.finish();
    }
    public static String GetPhoneKey()
    {
        return UtilManage.getUniqueId(SdkManager.m_Context);
    }
    public static String GetMac()
    {
        return AndroidUtil.getMacAddress(SdkManager.m_Context);
    }
    public static String GetOS()
    {
        // Prefixes the system version; for example, a version of "10" gives "Android OS 10".
        return "Android OS "+AndroidUtil.getSystemVersion();
    }
    public static String GetDeviceName()
    {
        return AndroidUtil.getDeviceName(SdkManager.m_Context);
    }

    public static void ShowAd()
    {
        SdkManager.m_mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // With no loaded ad, the game gets OnAdNotReady with no payload and a load is
                // started. Each repeated call during loading starts another request.
                if (SdkManager.ttRewardVideoAd == null) {
                    //激励视频广告未加载成功
                    SdkCallBack.onResultCallback("OnAdNotReady",null);
                    LoadAd();
                    return;
                }
                //展示激励视频广告
                SdkManager.ttRewardVideoAd.showRewardVideoOb(SdkManager.m_mainActivity);
                // Clearing the slot right after showing keeps the same ad object from being shown
                // twice. The next load then refills the slot through its listener.
                SdkManager.ttRewardVideoAd = null;
                LoadAd();
            }
        });
    }
    /**
     * Requests one reward video; the result arrives asynchronously. Only a successful load stores
     * the ad, and errors are only logged, so ShowAd keeps reporting OnAdNotReady until a later
     * load succeeds. Needs mTTObNative from SdkManager.InitOb.
     */
    public static void LoadAd()
    {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        TTObSlot adSlot = new TTObSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("reward") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id,必传参数
                .setOrientation(1) //必填参数，期望视频的播放方向
                .build();
        //请求广告
        SdkManager.mTTObNative.loadRewardVideoOb(adSlot, new TTObNative.RewardVideoObListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("------------h2 ad", "ad load fail -- code:"+code);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                Log.i("------------h2 ad", "ad cache");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoObLoad(TTRewardVideoOb ad) {
                // Stored as soon as the material loads, before caching ends, so ShowAd may play
                // the video online.
                SdkManager.ttRewardVideoAd = ad;

                ad.setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {
                    @Override
                    public void onObShow() {
                        Log.i("------------h2 ad", "ad show");
                    }

                    @Override
                    public void onObVideoBarClick() {
                        Log.i("------------h2 ad", "ad bar click");
                    }

                    @Override
                    public void onObClose() {
                        Log.i("------------h2 ad", "ad close");
                        // Each event builds a new XBaseVo with the key state and sends it under
                        // the same OnAdState name, so the game tells events apart by that value.
                        XBaseVo vo = new XBaseVo();
                        vo.insertValue("state","close");
                        SdkCallBack.onResultCallback("OnAdState",vo);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("------------h2 ad", "video complete");
                        XBaseVo vo = new XBaseVo();
                        vo.insertValue("state","complete");
                        SdkCallBack.onResultCallback("OnAdState",vo);
                    }

                    @Override
                    public void onVideoError() {
                        Log.i("------------h2 ad", "video error");
                        XBaseVo vo = new XBaseVo();
                        vo.insertValue("state","error");
                        SdkCallBack.onResultCallback("OnAdState",vo);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // This event adds a second key, verify, as the string true or false;
                        // rewardAmount and rewardName are not forwarded.
                        XBaseVo vo = new XBaseVo();
                        vo.insertValue("state","reward");
                        vo.insertValue("verify",rewardVerify?"true":"false");
                        SdkCallBack.onResultCallback("OnAdState",vo);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("------------h2 ad", "video skip");
                        XBaseVo vo = new XBaseVo();
                        vo.insertValue("state","skip");
                        SdkCallBack.onResultCallback("OnAdState",vo);
                    }
                });
            }
        });
    }
}
