/*
 * Abstract xUtils string callback where cancel and finish do nothing and errors are logged under
 * one shared tag, prefixed by the caller's tag; subclasses implement onSuccess.
 */
package com.obrario.newsdk.callback;

import android.util.Log;

import org.xutils.common.Callback;

public abstract class LoggingCallback implements Callback.CommonCallback<String> {

    private String tag;

    public LoggingCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("kwsdk_error", tag + "异常" + ex);
    }
}
