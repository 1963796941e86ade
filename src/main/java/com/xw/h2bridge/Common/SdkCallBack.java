/*
 * Builds a script call from a function name and a result, then runs it in the game engine.
 */
package com.xw.h2bridge.Common;

import com.xw.h2bridge.Vo.XBaseVo;

import org.json.JSONObject;

import eldetia.game.browser.ConchJNI;

/**
 * Hands a result to the game's script: the function name and the vo's values as JSON.
 */
public class SdkCallBack {
    public static void onResultCallback(String func, XBaseVo vo) {
        // quote escapes the name. A null vo passes null, so OnLoginSuc gives
        // SdkCallBack.onResultCallback("OnLoginSuc",null).
        ConchJNI.RunJS("SdkCallBack.onResultCallback(" + JSONObject.quote(func) + "," + (vo == null ? "null" : vo.toJson()) + ")");
    }
}
