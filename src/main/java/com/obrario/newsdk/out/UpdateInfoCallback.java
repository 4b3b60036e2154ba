/*
 * Records update info from one of the six init-batch replies. On result 1 the info is stored on
 * the SDK, where judgeSdkInitSuccess later finds it and shows the update dialog instead of
 * reporting success. Any parsed reply then sends 369; a transport error sends 963.
 */
package com.obrario.newsdk.out;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.UpdateInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.TipUtil;

class UpdateInfoCallback extends LoggingCallback {
    final KWSdk sdk;

    UpdateInfoCallback(KWSdk sdk, String tag) {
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
        LogUtil.log("升级json--" + result);
        UpdateInfoRes res = new Gson().fromJson(result, UpdateInfoRes.class);
        if (1 == res.getResult()) {
            this.sdk.info = res.getInfo();
            LogUtil.log("升级信息：是否强更--" + this.sdk.info.getUstatus() + "\n升级内容--" + this.sdk.info.getContent() + "\n下载地址--" + this.sdk.info.getDurl());
        } else {
            // sdk.info is left unchanged on this path.
            TipUtil.showTip(res.getError());
        }
        this.sdk.handler.sendEmptyMessage(369);
    }
}
