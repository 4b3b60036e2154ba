/*
 * Completes registration by phone number, which also logs the user in. On result 1 the returned
 * UserInfo is saved with no password, and the dialog and activity are closed. The SDK post-login
 * step then runs with the phone number, and ApiClient.loginCallback receives the account name,
 * user id and session id. On a rejected registration the dialog closes, the server's error is
 * shown and the optional RegisterCallback is told. A transport failure instead reports loginFailed
 * to the game.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.callback.RegisterCallback;
import com.obrario.newsdk.out.KWSdk;

/**
 * 手机注册回调
 */
class PhoneRegistCallback extends LoggingCallback {

    private final Activity activity;
    private final Dialog dialog;
    private final String phone;
    /**
     * May be null; only the rejection path uses it, after a null check.
     */
    private final RegisterCallback callback;

    PhoneRegistCallback(String traceName, Activity activity, Dialog dialog, String phone, RegisterCallback callback) {
        super(traceName);
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        boolean network = NetworkUtil.isConnected(activity);
        if (!network) {
            ToastUtil.show("网络异常!");
        } else {
            ToastUtil.show("手机注册异常!");
        }
        // Transport failures reach the game listener as a failed login, but RegisterCallback is
        // not told.
        ApiClient.loginCallback.loginFailed();
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("RequestManager", "phoneRegist---" + result);
        Gson gson = new Gson();
        RegistResInfo resResult = gson.fromJson(result, RegistResInfo.class);
        int isSuccess = resResult.getResult();
        if (1 == isSuccess) {
            UserInfo info = resResult.getUserinfo();
            // No password is captured in this flow, so null is passed, and unlike username
            // registration no UserDao record is written.
            PreferenceUtil.saveUserInfo(activity, info, null);
            ToastUtil.show("手机号注册成功");
            dialog.dismiss();
            activity.finish();
            //执行登陆成功之后的操作
            KWSdk.getInstance().loginSuccessOperate(phone);
            //判断是绑定账号还是非绑定账号
            ApiClient.loginCallback.loginSuccess(TextUtils.isEmpty(info.getJ_username()) ? info.getUsername() : info.getJ_username(), info.getUserid(), info.getSessionid());
        } else {
            dialog.dismiss();
            ToastUtil.show(resResult.getError());
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

}
