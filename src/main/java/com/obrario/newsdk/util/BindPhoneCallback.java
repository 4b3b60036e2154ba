/*
 * Handles the server reply to a phone binding or phone change request, and closes the progress
 * dialog on every outcome. On success (result code 1) it closes the activity, stores the newly
 * bound number under the "mobile" preference and shows a toast. Otherwise it shows the server's
 * error text. On a transport failure it checks connectivity to choose between a network error
 * toast and a binding error toast.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.LoggingCallback;

/**
 * 绑定回调
 */
class BindPhoneCallback extends LoggingCallback {

    private final Dialog dialog;
    private final Activity activity;
    /**
     * 0 means a first binding, where mobile is stored; any other value means a number change,
     * where newMobile is stored.
     */
    private final int bindType;
    private final String mobile;
    private final String newMobile;

    BindPhoneCallback(String traceName, Dialog dialog, Activity activity, int bindType, String mobile, String newMobile) {
        super(traceName);
        this.dialog = dialog;
        this.activity = activity;
        this.bindType = bindType;
        this.mobile = mobile;
        this.newMobile = newMobile;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        // A failure while the device is online is reported as a binding problem rather than a
        // network one.
        boolean network = NetworkUtil.isConnected(activity);
        if (!network) {
            ToastUtil.show("网络异常!");
        } else {
            ToastUtil.show("绑定异常!");
        }
    }

    @Override
    public void onSuccess(String result) {
        dialog.dismiss();
        Gson gson = new Gson();
        AuthCodeRes vo = gson.fromJson(result, AuthCodeRes.class);
        int result_code = vo.getResult();
        if (1 == result_code) {
            activity.finish();
            if (bindType == 0) {
                //绑定成功，更改SP的手机号
                PreferenceUtil.put(activity, "mobile", mobile);
            } else {
                //更换手机成功，更改SP的手机号
                PreferenceUtil.put(activity, "mobile", newMobile);
            }
            ToastUtil.show("绑定成功！");
        } else {
            ToastUtil.show(vo.getError());
        }
    }

}
