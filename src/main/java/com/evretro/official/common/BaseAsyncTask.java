/*
 * Generic AsyncTask base that keeps a Context and an enabled flag, which starts true, for
 * subclasses to use. Its own doInBackground does no work and returns null, so a subclass has to
 * override it to produce a result.
 */
package com.evretro.official.common;

import android.content.Context;
import android.os.AsyncTask;

public class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private static final String TAG = "BaseAsyncTask";
    protected Context context;
    protected Boolean enabled;

    public BaseAsyncTask(Context context) {
        this.enabled = true;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Result doInBackground(Params... params) {
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
}
