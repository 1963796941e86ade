/*
 * Keeps the signed-in user in SdkGlobals and in a local userinfo table. login tries the newest
 * saved row's token against Constant.Api.AUTO_LOGIN and falls back to LoginActivity.
 * onLoginSuccess, reached from here and from LoginActivity, publishes and saves the user and
 * notifies the game through CallbackHandler. logout marks the saved row, so the next login shows
 * the screen instead of reusing the token.
 */
package com.evretro.official.logic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evretro.official.activity.LoginActivity;
import com.evretro.official.common.Constant;
import com.evretro.official.common.DatabaseHelper;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.dto.LoginResponse;
import com.evretro.official.error.ApiError;
import com.evretro.official.http.ApiRequest;
import com.evretro.official.http.HttpCallback;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.LogUtil;
import com.evretro.official.vo.UploadDataBean;
import com.evretro.official.vo.UserBean;

import org.json.JSONObject;

/**
 * Logged-in user: login and auto-login, the saved users in the userinfo table, logout, and the
 * requests that need the user (role data, online time).
 */
public class AccountManager {
    private static final String TAG = "AccountManager";
    /**
     * Created on the first getInstance call with that call's context; later calls' contexts are
     * ignored.
     */
    private static AccountManager instance;
    private final DatabaseHelper databaseHelper;

    private AccountManager(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * synchronized so two first calls cannot build two instances.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * The newest saved user that did not log out logs in again with its token and no screen; a
     * refused token, or no such user, opens the login screen.
     */
    public void login(final Activity activity) {
        UserBean saved = getLastUser();
        // Only the newest row is checked, so after a logout no older saved user is tried and the
        // screen opens.
        if (saved == null || saved.getIsLogout()) {
            LoginActivity.start(activity, Constant.ViewName.LOGIN_VIEW_HOME);
            return;
        }
        // Only the id and saved token are sent; saveUser stores no password.
        ApiRequest.post(activity, Constant.Api.AUTO_LOGIN, LoginResponse.class, new HttpCallback<LoginResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(LoginResponse response) {
                // The auto-login answer takes the same path as a manual login, so the game gets
                // the same callbacks.
                onLoginSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                LogUtil.Info.i(TAG, "auto login refused: " + error.getMessage());
                // A refused token and a network failure alike open the login screen; the saved row
                // keeps its token.
                LoginActivity.start(activity, Constant.ViewName.LOGIN_VIEW_HOME);
            }
        }, "userId", saved.getUserId(), "loginToken", saved.getLoginToken());
    }

    public void onLoginSuccess(LoginResponse response) {
        UserBean user = UserBean.parseResponse(response);
        // Set before saving and before the callbacks below, so those handlers already find the
        // user in SdkGlobals.
        SdkGlobals.userInfo = user;
        SdkGlobals.sdkState = 2;
        // Updates the row with this userId when one exists, so the new token replaces the old one
        // there.
        saveUser(user);
        CallbackHandler.onLoginSuccess(user.getUserName(), user.getLoginToken(), user.getUserId());
        // Certification sends "1" or "0" as text, while the start callback passes real-name
        // opening as the number 1 or 0.
        CallbackHandler.onCertification(user.getIsRealName() ? "1" : "0", user.getAgeType(), user.getOnlineTime());
        CallbackHandler.onCallApiStart(user.isOpenAntiAddiction(), user.getAgeType(), user.isOpenRealName() ? 1 : 0);
        // The float view gets SdkGlobals.appContext rather than the calling activity.
        FloatViewManager.getInstance().showFloatView(SdkGlobals.appContext);
    }

    /**
     * Inserts the user, or updates the saved row with the same userId.
     */
    public void saveUser(UserBean user) {
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("userName", user.getUserName());
        values.put("loginToken", user.getLoginToken());
        values.put("isRealName", user.getIsRealName() ? 1 : 0);
        values.put("isBind", user.getIsBind() ? 1 : 0);
        values.put("accountType", user.getAccountType());
        values.put("loginTime", user.getLoginTime());
        values.put("isLogout", user.getIsLogout() ? 1 : 0);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // update returns the number of rows changed; zero means no row has this userId, so one is
        // inserted, and saving the same user twice leaves one row.
        if (db.update("userinfo", values, "userId = ?", new String[]{user.getUserId()}) == 0) {
            db.insert("userinfo", null, values);
        }
        // No cursor was opened here, so closeQuietly gets null for it.
        databaseHelper.closeQuietly(null, db);
    }

    public UserBean getLastUser() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Newest loginTime first, ties broken by the higher id, one row only: rows at loginTime
        // 100 with ids 3 and 5 give id 5.
        Cursor cursor = db.query("userinfo", null, null, null, null, null, "loginTime desc, id desc", "1");
        UserBean user = null;
        // An empty table leaves user null, which login treats as no saved user.
        if (cursor.moveToFirst()) {
            user = new UserBean();
            user.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("userId")));
            user.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("userName")));
            user.setLoginToken(cursor.getString(cursor.getColumnIndexOrThrow("loginToken")));
            // Booleans are stored as 1 and 0, so any other stored number reads as false.
            user.setRealName(cursor.getInt(cursor.getColumnIndexOrThrow("isRealName")) == 1);
            user.setLoginTime(cursor.getInt(cursor.getColumnIndexOrThrow("loginTime")));
            // isBind and accountType are saved but not restored here.
            user.setIsLogout(cursor.getInt(cursor.getColumnIndexOrThrow("isLogout")) == 1);
        }
        databaseHelper.closeQuietly(cursor, db);
        return user;
    }

    public void logout() {
        UserBean user = SdkGlobals.userInfo;
        // With no user signed in, the table is untouched, but globals are still cleared and the
        // logout callbacks still fire.
        if (user != null) {
            user.setIsLogout(true);
            saveUser(user);
        }
        SdkGlobals.userInfo = null;
        SdkGlobals.sdkState = 3;
        FloatViewManager.getInstance().hideFloatView();
        // Anti-addiction callbacks stop before the logout success is reported.
        CallbackHandler.onCallApiStop();
        CallbackHandler.onLogoutSuccess();
    }

    public void uploadData(Activity activity, UploadDataBean bean) {
        UserBean user = SdkGlobals.userInfo;
        // Needs a logged-in user, since SdkGlobals.userInfo is dereferenced for the id and token;
        // the bean's values are sent as given.
        ApiRequest.post(activity, Constant.Api.UPLOAD, JSONObject.class, new LogCallback("upload"),
                "userId", user.getUserId(), "loginToken", user.getLoginToken(), "gameCode", SdkGlobals.gameCode,
                "upLoadType", bean.getUpLoadType(), "serverId", bean.getServerId(), "serverName", bean.getServerName(),
                "roleName", bean.getRoleName(), "gameRoleId", bean.getGameRoleId(), "level", bean.getLevel(),
                "vipLevel", bean.getVipLevel(), "money", bean.getMoney(), "familyId", bean.getFamilyId(),
                "familyName", bean.getFamilyName());
    }

    /**
     * Tells the server how many seconds the user has been online today.
     */
    public void beatReport(Context context, String onlineTime) {
        UserBean user = SdkGlobals.userInfo;
        // Also needs a logged-in user; onlineTime is passed through unchanged and the answer is
        // only logged.
        ApiRequest.post(context, Constant.Api.REPORT, JSONObject.class, new LogCallback("beat report"),
                "userId", user.getUserId(), "loginToken", user.getLoginToken(), "onlineTime", onlineTime);
    }

    /**
     * Shared by the posts whose answer nobody waits for: success and failure are only logged under
     * the given name, and nothing is retried.
     */
    private static class LogCallback implements HttpCallback<JSONObject> {
        private final String name;

        LogCallback(String name) {
            this.name = name;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(JSONObject response) {
            LogUtil.Info.i(TAG, name + " done");
        }

        @Override
        public void onError(ApiError error) {
            LogUtil.Info.i(TAG, name + " failed: " + error.getCode() + " " + error.getMessage());
        }
    }
}
