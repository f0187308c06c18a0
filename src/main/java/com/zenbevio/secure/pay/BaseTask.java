/*
 * Adapts AsyncTask to three optional hooks and one abstract background step. A subclass must
 * implement only runInBackground, and the object it returns is passed to onResult on the main
 * thread.
 */
package com.zenbevio.secure.pay;

import android.os.AsyncTask;

/**
 * A task run off the main thread: onBefore, then runInBackground on a worker thread, then
 * onResult and onAfter back on the main thread.
 */
public abstract class BaseTask extends AsyncTask<String, Void, Object> {

    protected abstract Object runInBackground(Object[] params);

    protected void onBefore() {
    }

    protected void onResult(Object result) {
    }

    protected void onAfter() {
    }

    @Override
    protected void onPreExecute() {
        onBefore();
    }

    @Override
    protected Object doInBackground(String... params) {
        return runInBackground(params);
    }

    /**
     * onResult runs before onAfter, so onAfter can tidy up, for example close a dialog, once the
     * result has been handled.
     */
    @Override
    protected void onPostExecute(Object result) {
        onResult(result);
        onAfter();
    }
}
