/*
 * Shows either the user's account, with actions to verify the real name or log out, or a real-name
 * form that posts name and ID card to Constant.Api.REAL_NAME. start passes the chosen view in the
 * "view" extra, and onCreate picks which layout showView builds. A successful verification updates
 * the user object in place, saves it through AccountManager and reports it through CallbackHandler
 * before closing. showUser reads SdkGlobals.userInfo, so a user must already be logged in.
 */
package com.evretro.official.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.error.ApiError;
import com.evretro.official.http.ApiRequest;
import com.evretro.official.http.HttpCallback;
import com.evretro.official.logic.AccountManager;
import com.evretro.official.open.Api;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.UiUtil;
import com.evretro.official.vo.UserBean;

import org.json.JSONObject;

/**
 * User center: CENTER_USER shows the account with real-name and logout buttons,
 * CENTER_REALNAME_CLOSE is the real-name form with a close button.
 */
public class CenterActivity extends BaseActivity {

    public static void start(Context context, int viewName) {
        context.startActivity(new Intent(context, CenterActivity.class).putExtra("view", viewName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other extra, including a missing one, falls back to the account view.
        if (getIntent().getIntExtra("view", Constant.ViewName.CENTER_USER) == Constant.ViewName.CENTER_REALNAME_CLOSE) {
            showRealName();
        } else {
            showUser();
        }
    }

    private void showUser() {
        showView(Constant.ViewName.CENTER_USER, "xwsdk_center_user");
        ((TextView) view("xwsdk_account")).setText(SdkGlobals.userInfo.getUserName());
        onClick("xwsdk_realname", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Certification is left to Api; this screen is not finished here and stays
                // underneath.
                Api.getInstance(CenterActivity.this).openCertification(CenterActivity.this);
            }
        });
        onClick("xwsdk_logout", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before finish, so the saved row is marked logged out and the game is
                // told before the screen closes.
                AccountManager.getInstance(CenterActivity.this).logout();
                finish();
            }
        });
        onClick("xwsdk_close", new CloseListener());
    }

    private void showRealName() {
        showView(Constant.ViewName.CENTER_REALNAME_CLOSE, "xwsdk_center_realname");
        onClick("xwsdk_close", new CloseListener());
        onClick("xwsdk_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRealName();
            }
        });
    }

    private void submitRealName() {
        String name = text("xwsdk_realname_name");
        String idCard = text("xwsdk_realname_idcard");
        // text trims both fields, so blank input is caught here without sending a request.
        if (name.isEmpty() || idCard.isEmpty()) {
            toast("xwsdk_realname_empty");
            return;
        }
        // Captured before the request, so the callback updates the same object whose id and token
        // were sent, even if SdkGlobals.userInfo changes meanwhile.
        final UserBean user = SdkGlobals.userInfo;
        ApiRequest.post(this, Constant.Api.REAL_NAME, JSONObject.class, new HttpCallback<JSONObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JSONObject data) {
                // Only the answer's data object is read; a missing key reads as 0 for the ints and
                // as an empty string for birthday.
                user.setRealName(true);
                user.setAgeType(data.optInt("ageType"));
                user.setAge(data.optInt("age"));
                user.setBirthday(data.optString("birthday"));
                AccountManager.getInstance(CenterActivity.this).saveUser(user);
                // Reports "1" as verified, with the age type just stored and the user's existing
                // online time.
                CallbackHandler.onCertification("1", user.getAgeType(), user.getOnlineTime());
                toast("xwsdk_realname_done");
                finish();
            }

            @Override
            public void onError(ApiError error) {
                // On failure the form stays open with its input, so the user can correct it and
                // submit again.
                UiUtil.xwToast(CenterActivity.this, error.getMessage());
            }
        }, "userId", user.getUserId(), "loginToken", user.getLoginToken(), "realName", name, "idCard", idCard);
    }

    /**
     * Shared by both views; closing sends no callback.
     */
    private class CloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
