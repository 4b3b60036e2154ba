/*
 * Saves payment parameters from one of the six init-batch replies. Result 1 saves the pay info to
 * preferences, and any other result only shows a tip. Both send 369 to the SDK handler, so a
 * rejected reply still counts toward init; a transport error sends 963.
 */
package com.obrario.newsdk.out;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.PayMsgRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.TipUtil;

class PayMsgCallback extends LoggingCallback {
    final KWSdk sdk;

    PayMsgCallback(KWSdk sdk, String tag) {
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
        LogUtil.debug("KWSdk", "支付参数信息--" + result);
        PayMsgRes msgRes = new Gson().fromJson(result, PayMsgRes.class);
        if (1 == msgRes.getResult()) {
            PreferenceUtil.savePayInfo(this.sdk.gameAct, msgRes.getPayinfo());
        } else {
            TipUtil.showTip("获取支付参数失败!");
        }
        this.sdk.handler.sendEmptyMessage(369);
    }
}
