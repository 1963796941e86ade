/*
 * Base for the SDK's screens. onCreate fetches the resource lookup. A subclass then calls showView
 * to inflate a named layout and publish it to SdkGlobals, after which view, onClick and text find
 * its child views by id name.
 */
package com.evretro.official.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evretro.official.common.SdkGlobals;
import com.evretro.official.util.ResourcesUtil;
import com.evretro.official.util.UiUtil;

/**
 * Shared by the SDK's screens: each view is a layout looked up by name, with a RelativeLayout root.
 */
abstract class BaseActivity extends Activity {
    protected ResourcesUtil res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // res must be set before showView or view is called, so subclasses call super.onCreate
        // first.
        res = ResourcesUtil.getInstance(this);
    }

    protected void showView(int viewName, String layout) {
        RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(res.getLayout(layout), null);
        setContentView(root);
        // Publishes this screen as the current one; whichever activity called showView last is
        // what SdkGlobals holds.
        SdkGlobals.activity = this;
        SdkGlobals.rootLayout = root;
        SdkGlobals.currentView = viewName;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(String id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) findViewById(res.getId(id));
    }

    protected void onClick(String id, View.OnClickListener listener) {
        view(id).setOnClickListener(listener);
    }

    protected String text(String id) {
        // Trimmed, so input made only of spaces reads as empty.
        return ((TextView) view(id)).getText().toString().trim();
    }

    protected void toast(String name) {
        UiUtil.xwToast(this, UiUtil.getString(this, name));
    }
}
