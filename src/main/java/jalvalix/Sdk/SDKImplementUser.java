/*
 * Bridges the game's SDK interface to the Api singleton: every call fetches Api.getInstance with
 * SdkManager.m_mainActivity, so that activity must already be set before any method runs. Game
 * data arrives as JSON strings, is loaded into bridge value objects, and is copied field by field
 * into the SDK's beans. Results travel back to the game only through SdkCallBack.onResultCallback,
 * which takes an event name and an optional result object. Lifecycle hooks forward just resume,
 * pause, destroy and permission results, and the other hooks are empty.
 */
package jalvalix.Sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.evretro.official.open.Api;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.LogUtil;
import com.evretro.official.vo.AppInfo;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.UploadDataBean;
import com.xw.h2bridge.Common.SdkCallBack;
import com.xw.h2bridge.Common.SdkInterface;
import com.xw.h2bridge.Common.SdkManager;
import com.xw.h2bridge.Vo.XExtParmsVo;
import com.xw.h2bridge.Vo.XLoginResultVo;
import com.xw.h2bridge.Vo.XPayInfoVo;

/**
 * 客户端API调用入口：用户自行修改，替换SDK相关实现
 */
public class SDKImplementUser implements SdkInterface {
    @Override
    public void onCreate() {
        // 设置appId、appKey、gameId并初始化SDK
        AppInfo info = new AppInfo();
        // These three values travel in AppInfo to xwInit, which initialises the SDK.
        info.setAppId("YOUR_APP_ID");
        info.setAppKey("YOUR_APP_KEY");
        info.setGameId("YOUR_GAME_ID");
        // The init outcome is only logged; neither success nor failure is reported to the game.
        Api.getInstance(SdkManager.m_mainActivity).xwInit(SdkManager.m_mainActivity, info, new CallbackHandler.OnInitListener() {
            @Override
            public void onSuccess() {
                Log.d("xw sdk demo ", "OnInitSuccess");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Log.d("xw sdk demo ", "OnInitFail");
            }
        });
    }

    @Override
    public void Init() {
    }

    @Override
    public void Pay(String jsonData) {
        // The order fields read below come from orderInfo after setJsonData has taken the game's
        // JSON string.
        XPayInfoVo orderInfo = new XPayInfoVo();
        orderInfo.setJsonData(jsonData);

        // 创建订单
        PayBean bean = new PayBean();
        // Role level and money go through Integer.parseInt, so a non-integer or null value such as
        // "6.5" throws NumberFormatException. Money is then multiplied by 100 to give cents, e.g.
        // "6" becomes 600, and values above 21474836 overflow int.
        bean.setRoleId(orderInfo.roleId);
        bean.setRoleLevel(Integer.parseInt(orderInfo.roleLv));
        bean.setRoleName(orderInfo.roleName);
        bean.setServerId(orderInfo.serverId);
        // 单位分
        bean.setAmount(Integer.parseInt(orderInfo.money) * 100);
        bean.setGoodsId(orderInfo.goodsId);
        bean.setGoodsName(orderInfo.productName);
        bean.setOrderId(orderInfo.order);
        bean.setExtension(orderInfo.extrainfo);
        // Only success reaches the game, as "OnPaySuc" with no data; the failure and cancel
        // handlers are empty, so the game gets no event for those outcomes.
        Api.getInstance(SdkManager.m_mainActivity).xwPay(SdkManager.m_mainActivity, bean, new CallbackHandler.OnPayListener() {
            @Override
            public void onPaySuccess() {
                SdkCallBack.onResultCallback("OnPaySuc", null);
            }

            @Override
            public void onPayFailure(int errorCode, String message) {

            }

            @Override
            public void onPayCancle() {

            }
        });
    }

    @Override
    public void Login() {
        Api.getInstance(SdkManager.m_mainActivity).xwLogin(SdkManager.m_mainActivity, new CallbackHandler.OnUserListener() {
            @Override
            public void onLoginSuccess(String account, String uid, String loginToken) {
                // 进游戏所需信息：角色信息：var1:账号;var2:uid;var3:loginToken
                Log.d("xw sdk demo ", "OnLoginSuccess " + "角色信息：账号-" + account + "，uid-" + uid);
                // The game receives uid as the user id and loginToken as the session id; the
                // account name is only logged.
                XLoginResultVo resultVo = new XLoginResultVo();
                resultVo.setUserId(uid);
                resultVo.setSessionId(loginToken);
                SdkCallBack.onResultCallback("OnLoginSuc", resultVo);
            }

            @Override
            public void onLoginFailure(int errorCode, String message) {
                Log.d("xw sdk demo ", "OnLoginFail " + message);
            }

            @Override
            public void onLogout() {
                Log.d("xw sdk demo ", "OnLogOut ");

                // This handler sends the only "OnLogoutSuc" event in this class, so the game
                // learns of a logout only when the SDK calls onLogout.
                SdkCallBack.onResultCallback("OnLogoutSuc", null);
            }

            @Override
            public void onRegister(String regType) {
                LogUtil.Info.i("xw sdk demo ", regType);
                // regType is logged but not passed on; the game gets "OnRegister" with no data.
                SdkCallBack.onResultCallback("OnRegister", null);
            }

            @Override
            public void onCertification(String realNameType, int ageType, int onlineTime) {
                // Certification details are logged only and never reach the game.
                LogUtil.Info.i("xw sdk demo ", "var1:" + realNameType + " var2:" + ageType + " var3:" + onlineTime);
            }
        });
    }

    @Override
    public void Logout() {
        // Nothing is reported here; any logout event reaches the game through the onLogout handler
        // registered in Login.
        Api.getInstance(SdkManager.m_mainActivity).xwLogout(SdkManager.m_mainActivity);
    }

    @Override
    public void SwitchLogin() {
        // 用户实现
    }

    @Override
    public void ExecuteSDKFunc(String funcName) {
        // 用户实现
    }

    @Override
    public void SubmitGameData(String jsonData) {
        // 此参数为json格式字符串
        XExtParmsVo roleInfo = new XExtParmsVo();
        roleInfo.setJsonData(jsonData);
        // A switch on a null String throws NullPointerException, so action must be set by the
        // JSON; any action other than these two is ignored.
        switch (roleInfo.action) {
            case "ACTION_ROLE_LOGIN"://登录
                submitLoginData(roleInfo);
                break;
            case "ACTION_CREATE_ROLE"://创建角色
                submitCreateRoleData(roleInfo);
                break;
            default:
                break;
        }
    }

    private void submitCreateRoleData(XExtParmsVo roleInfo) {
        UploadDataBean bean = new UploadDataBean();
        // Upload type "1" marks role creation; apart from this value the bean is filled exactly as
        // in submitLoginData.
        bean.setUpLoadType("1");
        bean.setServerId(roleInfo.serverId);
        bean.setServerName(roleInfo.serverName);
        bean.setRoleName(roleInfo.roleName);
        bean.setGameRoleId(roleInfo.roleId);
        bean.setLevel(roleInfo.roleLv);
        bean.setVipLevel(roleInfo.vipLv);
        bean.setMoney(roleInfo.curGold);
        bean.setFamilyId(roleInfo.partyName);
        bean.setFamilyName(roleInfo.partyName);
        Api.getInstance(SdkManager.m_mainActivity).xwUploadData(SdkManager.m_mainActivity, bean);
    }

    private void submitLoginData(XExtParmsVo roleInfo) {
        UploadDataBean bean = new UploadDataBean();
        // Upload type "2" marks a role login; keep the field mapping in step with
        // submitCreateRoleData.
        bean.setUpLoadType("2");
        bean.setServerId(roleInfo.serverId);
        bean.setServerName(roleInfo.serverName);
        bean.setRoleName(roleInfo.roleName);
        bean.setGameRoleId(roleInfo.roleId);
        bean.setLevel(roleInfo.roleLv);
        bean.setVipLevel(roleInfo.vipLv);
        bean.setMoney(roleInfo.curGold);
        bean.setFamilyId(roleInfo.partyName);
        bean.setFamilyName(roleInfo.partyName);
        Api.getInstance(SdkManager.m_mainActivity).xwUploadData(SdkManager.m_mainActivity, bean);
    }

    @Override
    public void onResume() {
        // Resume, pause and destroy are forwarded so the SDK follows the main activity's
        // lifecycle.
        Api.getInstance(SdkManager.m_mainActivity).onResume(SdkManager.m_mainActivity);
    }

    @Override
    public void onRestart() {
        // 用户实现
    }

    @Override
    public void onStart() {
        // 用户实现
    }

    @Override
    public void onPause() {
        Api.getInstance(SdkManager.m_mainActivity).onPause(SdkManager.m_mainActivity);
    }

    @Override
    public void onStop() {
        // 用户实现
    }

    @Override
    public void onDestroy() {
        Api.getInstance(SdkManager.m_mainActivity).onDestroy(SdkManager.m_mainActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // 用户实现
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // 用户实现
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 用户实现
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        // 用户实现
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 用户实现
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] values, int[] results) {
        // Permission results are handed to the SDK unchanged.
        Api.getInstance(SdkManager.m_mainActivity).onRequestPermissionsResult(requestCode, values, results);
    }

    @Override
    public void onRestoreInstanceState(Bundle saveInstanceState) {
        // 用户实现
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        // 用户实现
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }
}
