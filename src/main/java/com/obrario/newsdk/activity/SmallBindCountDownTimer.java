/*
 * Counts down on the small bind-phone screen after a verification code is requested, driving
 * SmallBindPhoneActivity's authCodeText control. Ticks keep it disabled and show the seconds left;
 * finishing restores a clickable "get code again" state. SmallBindAuthCodeCallback calls onFinish
 * directly to end the countdown early when a request fails.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceUtil;

class SmallBindCountDownTimer extends CountDownTimer {

    final SmallBindPhoneActivity activity;

    public SmallBindCountDownTimer(SmallBindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        LogUtil.log("SmallBindPhoneActivity", "MyCountDownTimer-begin");
    }

    @Override
    public void onFinish() {
        activity.authCodeText.setText("重新获取验证码");
        activity.authCodeText.setClickable(true);
        activity.authCodeText.setBackgroundResource(ResourceUtil.getDrawableId("bt_green_n"));
        activity.authCodeText.setTextSize(13);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.authCodeText.setBackgroundColor(Color.parseColor("#ed5565"));
        activity.authCodeText.setClickable(false);
        activity.authCodeText.setText(millisUntilFinished / 1000 + "秒后重新发送");
        activity.authCodeText.setTextSize(12);
    }
}
