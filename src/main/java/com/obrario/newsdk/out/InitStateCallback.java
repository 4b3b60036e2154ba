/*
 * Processes the first init request, whose reply sets debug logging and chooses where channel data
 * is read from. If channel setup works, the SDK moves on to its six-request batch through
 * judgeUpdateAndInitNetMsg. If setup or the request fails, the loading dialog is closed and
 * sdkInitFailed reports failure. It implements the xUtils callback directly, so unlike the batch
 * callbacks it posts nothing to the SDK handler.
 */
package com.obrario.newsdk.out;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.InitDataBean;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;

import org.xutils.common.Callback;

class InitStateCallback implements Callback.CommonCallback<String> {
    final KWSdk sdk;
    private final String gameId;

    InitStateCallback(KWSdk sdk, String gameId) {
        this.sdk = sdk;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.info("db_and_db", "initState:" + result);
        InitDataBean data = new Gson().fromJson(result, InitDataBean.class);
        if (1 == data.getDebug_status()) {
            LogUtil.setDebug(true);
        } else {
            LogUtil.setDebug(false);
        }
        // A dabao_status of 0 reads the channel from the manifest, and any other value reads it
        // from the package zip. Either reader returning false stops init here, before any batch
        // request is sent.
        if (data.getDabao_status() == 0) {
            if (!ApiClient.initChannelFromManifest(this.sdk.gameAct, this.gameId)) {
                if (this.sdk.showInitDlg && this.sdk.loadingDlg != null) {
                    this.sdk.loadingDlg.dismiss();
                    this.sdk.loadingDlg = null;
                }
                this.sdk.sdkInitFailed();
                return;
            }
        } else if (!ApiClient.initChannelFromZip(this.sdk.gameAct, this.gameId)) {
            if (this.sdk.showInitDlg && this.sdk.loadingDlg != null) {
                this.sdk.loadingDlg.dismiss();
                this.sdk.loadingDlg = null;
            }
            this.sdk.sdkInitFailed();
            return;
        }
        this.sdk.judgeUpdateAndInitNetMsg();
    }

    @Override
    public void onError(Throwable throwable, boolean ex) {
        // The toast text differs only by whether the device is connected; both paths then fail
        // init the same way.
        if (NetworkUtil.isConnected(this.sdk.gameAct)) {
            ToastUtil.show("获取状态参数异常！");
        } else {
            ToastUtil.show("网络异常！");
        }
        if (this.sdk.showInitDlg && this.sdk.loadingDlg != null) {
            this.sdk.loadingDlg.dismiss();
            this.sdk.loadingDlg = null;
        }
        this.sdk.sdkInitFailed();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
