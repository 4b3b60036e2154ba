/*
 * Drives the resend-code button on the bind-phone screen during the countdown that follows a code
 * request. Each tick disables the button and shows the seconds left; finishing re-enables it with
 * a "get again" label. The activity's changeMode flag picks which of its two buttons is updated,
 * so the timer serves both the change-number and the bind-number flows. The auth-code callback
 * also calls onFinish directly to end the countdown early.
 */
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
        if (activity.changeMode) {
            activity.changeCodeButton.setText("重新获取");
            activity.changeCodeButton.setClickable(true);
            activity.changeCodeButton.setBackgroundResource(ResourceUtil.getDrawableId("bt_green_n"));
            activity.changeCodeButton.setTextSize(13);
        } else {
            activity.bindCodeButton.setText("重新获取");
            activity.bindCodeButton.setClickable(true);
            activity.bindCodeButton.setBackgroundResource(ResourceUtil.getDrawableId("bt_green_n"));
            activity.bindCodeButton.setTextSize(13);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.changeMode) {
            activity.changeCodeButton.setBackgroundColor(Color.parseColor("#ed5565"));
            activity.changeCodeButton.setClickable(false);
            activity.changeCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            activity.changeCodeButton.setTextSize(12);
        } else {
            activity.bindCodeButton.setBackgroundColor(Color.parseColor("#ed5565"));
            activity.bindCodeButton.setClickable(false);
            activity.bindCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
            activity.bindCodeButton.setTextSize(12);
        }
    }
}
