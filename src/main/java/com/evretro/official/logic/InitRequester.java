/*
 * Posts the init request with the game's AppInfo values. On success it records the parsed answer
 * in SdkGlobals and the upload settings in Constant, and only then passes the response on. Start
 * and error events go straight to the caller. Only success changes shared state, so after onError
 * sdkInited keeps whatever value it had.
 */
package com.evretro.official.logic;

import android.content.Context;

import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.dto.InitializeResponse;
import com.evretro.official.error.ApiError;
import com.evretro.official.http.ApiRequest;
import com.evretro.official.http.HttpCallback;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.vo.AppInfo;
import com.evretro.official.vo.InitialResultBean;

/**
 * Sends the init request and keeps its answer in SdkGlobals before the caller hears of it.
 */
public class InitRequester {
    private static InitRequester instance;

    public static synchronized InitRequester getInstance() {
        if (instance == null) {
            instance = new InitRequester();
        }
        return instance;
    }

    public void initialize(final Context context, final HttpCallback<InitializeResponse> callback) {
        AppInfo info = SdkGlobals.appInfo;
        // SdkGlobals.appInfo must be set before this call; its appId is copied out before the
        // request goes out.
        SdkGlobals.appId = info.getAppId();
        // The trailing arguments are key, value pairs sent as request parameters.
        ApiRequest.post(context, Constant.Api.INIT, InitializeResponse.class, new HttpCallback<InitializeResponse>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(InitializeResponse response) {
                SdkGlobals.initResult = InitialResultBean.parse(response);
                SdkGlobals.sdkInited = true;
                // Upload is on only when ttOpen is exactly 1; any other value, such as 0 or 2,
                // turns it off.
                Constant.UPLOAD_OPEN = SdkGlobals.initResult.getTtOpen() == 1;
                Constant.UPLOAD_TYPE = SdkGlobals.initResult.getTtType();
                ReportHelper.reportInit(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, SdkGlobals.appInfo.getChannel(),
                        SdkGlobals.initResult.getTtAppId(), context);
                // Called last, so the caller already sees sdkInited, initResult and the upload
                // settings in place.
                callback.onComplete(response);
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
        }, "appId", info.getAppId(), "gameId", info.getGameId(), "sdkVersion", info.getSdkVersion(),
                "channel", info.getChannel(), "subChannel", info.getSubChannel(), "adverts", info.getAdverts(),
                "cps", info.getCps());
    }
}
