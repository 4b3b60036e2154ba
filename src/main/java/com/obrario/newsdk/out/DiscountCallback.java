/*
 * Saves the discount rate from one of the six init-batch replies: the JSON is parsed with Gson, a
 * rate is written to preferences, and the SDK handler is sent success code 369. A transport error
 * sends failure code 963 instead.
 */
package com.obrario.newsdk.out;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.DiscountResInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.TipUtil;

class DiscountCallback extends LoggingCallback {
    final KWSdk sdk;

    DiscountCallback(KWSdk sdk, String tag) {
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
        LogUtil.info("KWSdk", "初始折扣信息：--" + result);
        DiscountResInfo discountResInfo = new Gson().fromJson(result, DiscountResInfo.class);
        // A result other than 1 stores "0", replacing any rate saved earlier. The reply still
        // counts as a finished request.
        String rate = "0";
        if (1 == discountResInfo.getResult()) {
            rate = discountResInfo.getData().getRate();
        } else {
            TipUtil.showTip("获取初始折扣信息失败!");
        }
        PreferenceUtil.saveValue(this.sdk.gameAct, "rate", rate);
        this.sdk.handler.sendEmptyMessage(369);
    }
}
