/*
 * Handles the reply to a request for a password-recovery verification code and keeps
 * FindPswActivity's resend countdown in step. A failed request or a result other than 1 restores
 * the resend control at once and stops the timer; a result of 1 only shows a toast and lets the
 * countdown run.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ToastUtil;

class FindPswAuthCodeCallback extends LoggingCallback {

    final FindPswActivity activity;

    FindPswAuthCodeCallback(FindPswActivity activity, String msg) {
        super(msg);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        ToastUtil.show("获取验证码失败！");
        activity.countDownTimer.onFinish();
        activity.countDownTimer.cancel();
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("FindPswActivity", "获取验证码--" + result);
        AuthCodeRes authCodeRes = new Gson().fromJson(result, AuthCodeRes.class);
        // The raw reply is logged above before parsing, and only a result of 1 counts as success;
        // otherwise the server's error text is shown after the countdown is reset.
        if (1 == authCodeRes.getResult()) {
            ToastUtil.show("获取验证码成功，请稍后！");
        } else {
            activity.countDownTimer.onFinish();
            activity.countDownTimer.cancel();
            ToastUtil.show(authCodeRes.getError());
        }
    }
}
