/*
 * The contract a platform SDK fulfils. It has game commands such as Init, Login, Pay and
 * SubmitGameData, plus one method for each activity callback that MainActivity passes on.
 */
package com.xw.h2bridge.Common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * What SdkBridge hands on: the game's calls and the main activity's callbacks.
 */
public interface SdkInterface {
    void onCreate();

    void Init();

    void Pay(String jsonData);

    void Login();

    void Logout();

    void SwitchLogin();

    void ExecuteSDKFunc(String funcName);

    void SubmitGameData(String jsonData);

    void onResume();

    void onRestart();

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /**
     * MainActivity passes its resultCode in as responseCode.
     */
    void onActivityResult(int requestCode, int responseCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    void onWindowFocusChanged(boolean hasFocus);

    void onRequestPermissionsResult(int requestCode, String[] values, int[] results);

    void onRestoreInstanceState(Bundle saveInstanceState);

    void onSaveInstanceState(Bundle saveInstanceState);

    /**
     * Returning true stops MainActivity from running its default key handling.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
