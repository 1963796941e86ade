/*
 * The host activity sets an absolute layout as its content, starts the SDK, then passes every
 * lifecycle, window, result, permission, state and key callback to the SDK bridge's m_user. Each
 * handler runs the framework's own version first and the SDK's second, except onKeyDown, where the
 * SDK goes first. m_user is looked up again on every callback, so it must be set by the time the
 * first callback after onCreate arrives.
 */
package jalvalix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.xw.h2bridge.Common.SdkBridge;
import com.xw.h2bridge.Common.SdkManager;

/**
 * The game's activity: the engine's view, the SDK started, and each callback handed to the SDK.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty AbsoluteLayout fills the content area at first.
        setContentView(new AbsoluteLayout(this));
        // Runs after setContentView, so SDK setup finds the window's content already in place.
        SdkManager.Init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // super goes first, as the framework requires for resume, so the SDK sees an activity that
        // is already resumed.
        SdkBridge.getInstance().m_user.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkBridge.getInstance().m_user.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkBridge.getInstance().m_user.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkBridge.getInstance().m_user.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkBridge.getInstance().m_user.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkBridge.getInstance().m_user.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBridge.getInstance().m_user.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed on; this class does not filter them.
        SdkBridge.getInstance().m_user.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkBridge.getInstance().m_user.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        SdkBridge.getInstance().m_user.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SdkBridge.getInstance().m_user.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on without filtering, whatever the request code.
        SdkBridge.getInstance().m_user.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkBridge.getInstance().m_user.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK writes into the same outState after the framework has saved its own state.
        SdkBridge.getInstance().m_user.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the SDK returns true the key is consumed and super is skipped, so Back, for example,
        // does not finish the activity. Otherwise the default handling runs.
        return SdkBridge.getInstance().m_user.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
