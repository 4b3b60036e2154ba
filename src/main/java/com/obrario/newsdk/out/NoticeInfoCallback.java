/*
 * Stores the notice from one of the six init-batch replies. Result 1 saves the notice to
 * preferences with a true flag; any other result saves null with false and shows the server error.
 * Either parsed reply sends 369 to the SDK handler, while a transport error sends 963.
 */
package com.obrario.newsdk.out;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.NoticeInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.TipUtil;

class NoticeInfoCallback extends LoggingCallback {
    final KWSdk sdk;

    NoticeInfoCallback(KWSdk sdk, String tag) {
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
        LogUtil.info("KWSdk", "公告信息--" + result);
        NoticeInfoRes noticeInfoRes = new Gson().fromJson(result, NoticeInfoRes.class);
        if (1 == noticeInfoRes.getResult()) {
            PreferenceUtil.saveNoticeInfo(this.sdk.gameAct, noticeInfoRes.getInfo(), true);
        } else {
            // Overwrites any earlier notice, so the stored state follows this reply.
            PreferenceUtil.saveNoticeInfo(this.sdk.gameAct, null, false);
            TipUtil.showTip(noticeInfoRes.getError());
        }
        this.sdk.handler.sendEmptyMessage(369);
    }
}
