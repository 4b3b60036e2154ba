/*
 * Stores exit-ad info from one of the six init-batch replies. The parsed info is saved to
 * preferences with a flag, and on result 1 an exit dialog is built ahead of time on the SDK. Any
 * parsed reply ends with success code 369 to the SDK handler; a transport error sends 963.
 */
package com.obrario.newsdk.out;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.ExitGameAdInfo;
import com.obrario.newsdk.bean.ExitGameInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.TipUtil;

class ExitGameAdCallback extends LoggingCallback {
    final KWSdk sdk;

    ExitGameAdCallback(KWSdk sdk, String tag) {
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
        LogUtil.info("KWSdk", "退出游戏广告信息--" + result);
        ExitGameInfoRes exitGameInfoRes = new Gson().fromJson(result, ExitGameInfoRes.class);
        if (1 == exitGameInfoRes.getResult()) {
            ExitGameAdInfo exitGameInfo = exitGameInfoRes.getInfo();
            PreferenceUtil.saveExitGameAdInfo(this.sdk.gameAct, exitGameInfo, true);
            this.sdk.cacheExitGameDlg();
        } else {
            // With the cached dialog set to null, showExitGameDlg builds a new one when the player
            // exits.
            PreferenceUtil.saveExitGameAdInfo(this.sdk.gameAct, null, false);
            this.sdk.exitGameDialog = null;
            TipUtil.showTip(exitGameInfoRes.getError());
        }
        this.sdk.handler.sendEmptyMessage(369);
    }
}
