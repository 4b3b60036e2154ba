/*
 * Routes batch results to the SDK: 369 counts a successful reply through judgeSdkInitSuccess, and
 * 963 reports a failed one through judgeSdkInitFailed. Any other code is ignored after the log
 * line.
 */
package com.obrario.newsdk.out;

import android.os.Handler;
import android.os.Message;

import com.obrario.newsdk.util.LogUtil;

class KWSdkHandler extends Handler {
    final KWSdk sdk;

    KWSdkHandler(KWSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.debug("KWSdk", "收到请求结果");
        switch (msg.what) {
            case 369:
                this.sdk.judgeSdkInitSuccess();
                return;
            case 963:
                this.sdk.judgeSdkInitFailed();
                return;
            default:
                return;
        }
    }
}
