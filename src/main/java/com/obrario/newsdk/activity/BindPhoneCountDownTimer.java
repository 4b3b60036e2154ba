package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceUtil;

class BindPhoneCountDownTimer extends CountDownTimer {
    
    final BindPhoneActivity activity;

    public BindPhoneCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        LogUtil.log("BindPhoneActivity", "MyCountDownTimer-begin");
    }

    @Override
    public void onFinish() {
        if (activity.useAltLayout) {
            activity.authCodeButton.setText("重新获取");
            activity.authCodeButton.setClickable(true);
            activity.authCodeButton.setBackgroundResource(ResourceUtil.getDrawableId("bt_green_n"));
            activity.authCodeButton.setTextSize(13);
        } else {
            activity.altAuthCodeButton.setText("重新获取");
            activity.altAuthCodeButton.setClickable(true);
            activity.altAuthCodeButton.setBackgroundResource(ResourceUtil.getDrawableId("bt_green_n"));
            activity.altAuthCodeButton.setTextSize(13);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.useAltLayout) {
            activity.authCodeButton.setBackgroundColor(Color.parseColor("#ed5565"));
            activity.authCodeButton.setClickable(false);
            activity.authCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            activity.authCodeButton.setTextSize(12);
        } else {
            activity.altAuthCodeButton.setBackgroundColor(Color.parseColor("#ed5565"));
            activity.altAuthCodeButton.setClickable(false);
            activity.altAuthCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            activity.altAuthCodeButton.setTextSize(12);
        }
    }
}
