/*
 * Logs in or registers with an account name and password. Both layouts use the same ids, so one
 * submit path serves either. The switch button rebuilds this same activity with the other layout.
 * A successful answer goes to AccountManager.onLoginSuccess. A failure shows the message, reports
 * onLoginFailure and leaves the form open.
 */
package com.evretro.official.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.dto.LoginResponse;
import com.evretro.official.error.ApiError;
import com.evretro.official.http.ApiRequest;
import com.evretro.official.http.HttpCallback;
import com.evretro.official.logic.AccountManager;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.util.ScreenShotUtil;
import com.evretro.official.util.UiUtil;

/**
 * Login screen: LOGIN_VIEW_HOME logs in, LOGIN_VIEW_REGISTER makes a new account, both with an
 * account name and a password.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Register type sent both to the game's register callback and to the register report.
     */
    private static final String REGISTER_TYPE = "account";

    public static void start(Context context, int viewName) {
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("view", viewName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra opens the login view.
        showLoginView(getIntent().getIntExtra("view", Constant.ViewName.LOGIN_VIEW_HOME));
    }

    private void showLoginView(int viewName) {
        // Captured as final so each listener knows which view it was made for; showLoginView runs
        // again on every switch, replacing the content and its listeners.
        final boolean register = viewName == Constant.ViewName.LOGIN_VIEW_REGISTER;
        showView(viewName, register ? "xwsdk_login_register" : "xwsdk_login_home");
        onClick("xwsdk_switch", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls showLoginView directly rather than starting an activity, so the newly
                // inflated layout starts with empty fields.
                showLoginView(register ? Constant.ViewName.LOGIN_VIEW_HOME : Constant.ViewName.LOGIN_VIEW_REGISTER);
            }
        });
        onClick("xwsdk_submit", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(register);
            }
        });
    }

    private void submit(final boolean register) {
        String name = text("xwsdk_account");
        String password = text("xwsdk_password");
        if (name.isEmpty() || password.isEmpty()) {
            toast("xwsdk_login_empty");
            return;
        }
        // Register and login post the same fields and share one answer type; only the path
        // differs.
        ApiRequest.post(this, register ? Constant.Api.REGISTER : Constant.Api.LOGIN, LoginResponse.class, new HttpCallback<LoginResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(LoginResponse response) {
                // Register-only steps come before onLoginSuccess, so the game hears of the
                // registration first and the screenshot takes SdkGlobals.rootLayout while this
                // form is still the current layout.
                if (register) {
                    CallbackHandler.onRegisterSuccess(REGISTER_TYPE);
                    ReportHelper.reportRegister(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, REGISTER_TYPE, true);
                    // The new account's screen is saved; without storage access it is saved once granted.
                    if (AndroidUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Constant.PermissionCode.SCREENSHOT)) {
                        ScreenShotUtil.doScreenShot(LoginActivity.this, SdkGlobals.rootLayout);
                    }
                }
                // A new account is logged in straight from the register answer, with no second
                // request.
                AccountManager.getInstance(LoginActivity.this).onLoginSuccess(response);
                finish();
            }

            @Override
            public void onError(ApiError error) {
                UiUtil.xwToast(LoginActivity.this, error.getMessage());
                // The form stays open, so every failed try sends its own onLoginFailure.
                CallbackHandler.onLoginFailure(error.getCode(), error.getMessage());
            }
        }, "userName", name, "password", password);
    }
}
