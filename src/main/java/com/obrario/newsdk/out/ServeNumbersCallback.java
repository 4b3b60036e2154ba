/*
 * Saves the whole parsed service-contact reply to preferences without checking any result field,
 * then sends 369 so it counts toward the six-request init batch. A transport error sends 963.
 */
package com.obrario.newsdk.out;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;

class ServeNumbersCallback extends LoggingCallback {
    final KWSdk sdk;

    ServeNumbersCallback(KWSdk sdk, String tag) {
        super(tag);
        this.sdk = sdk;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        this.sdk.handler.sendEmptyMessage(963);
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.info("KWSdk", "客服信息--" + result);
        PreferenceUtil.saveServeNumbers(this.sdk.gameAct, new Gson().fromJson(result, ServeNumbersInfo.class));
        this.sdk.handler.sendEmptyMessage(369);
    }
}
