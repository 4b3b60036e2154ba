/*
 * Reads the pref "mobile" once in onCreate: a stored number means change mode, an empty one bind
 * mode. The mode fixes which edit fields and which code button the screen uses. A code request
 * validates the number, starts the shared countdown, then sends through sendSmsCodeMobile in
 * change mode or sendSmsCode with type 0 in bind mode. Submit validates the number and a
 * six-character code, then calls bindMobile with its arguments ordered per mode. onDestroy cancels
 * the countdown.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

/**
 * Binds a mobile (type 0) or, when pref "mobile" holds one, changes it (type 1). One block of
 * act_bind_phone is shown; its code button is the one BindPhoneCountDownTimer updates.
 */
public class BindPhoneActivity extends Activity implements View.OnClickListener {

    /**
     * Created on the first code request and reused afterwards, so later requests restart the same
     * 60 s timer that ticks each second.
     */
    BindPhoneCountDownTimer countDownTimer;
    /** true in change mode: the timer then updates changeCodeButton. */
    boolean changeMode;
    /**
     * Both are bound so BindPhoneCountDownTimer can reach either; only the one aliased by
     * codeButton gets a click listener.
     */
    TextView changeCodeButton, bindCodeButton;
    private String oldMobile;
    private EditText mobileEdit, codeEdit;
    private View closeIcon, codeButton, submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("act_bind_phone"));
        oldMobile = PreferenceUtil.getString(this, "mobile");
        // TextUtils.isEmpty treats null and "" alike, so a missing pref also means bind mode.
        changeMode = !TextUtils.isEmpty(oldMobile);

        changeCodeButton = (TextView) findViewById(ResourceUtil.getIdId("tv_abp_change_code"));
        bindCodeButton = (TextView) findViewById(ResourceUtil.getIdId("tv_abp_bind_code"));
        closeIcon = findViewById(ResourceUtil.getIdId("iv_htwd_delete"));
        submitButton = findViewById(ResourceUtil.getIdId("bt_abp_submit"));
        TextView titleText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title"));
        if (changeMode) {
            titleText.setText("更换手机");
            findViewById(ResourceUtil.getIdId("ll_abp_bind")).setVisibility(View.GONE);
            ((TextView) findViewById(ResourceUtil.getIdId("tv_abp_old_mobile"))).setText("当前手机号：" + oldMobile);
            mobileEdit = (EditText) findViewById(ResourceUtil.getIdId("et_abp_new_mobile"));
            codeEdit = (EditText) findViewById(ResourceUtil.getIdId("et_abp_new_code"));
            codeButton = changeCodeButton;
        } else {
            titleText.setText("绑定手机");
            findViewById(ResourceUtil.getIdId("ll_abp_change")).setVisibility(View.GONE);
            mobileEdit = (EditText) findViewById(ResourceUtil.getIdId("et_abp_mobile"));
            codeEdit = (EditText) findViewById(ResourceUtil.getIdId("et_abp_code"));
            codeButton = bindCodeButton;
        }
        closeIcon.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Returns the trimmed number, or null after a toast when ToastUtil.isPhoneNumber rejects it;
     * both callers stop on null.
     */
    private String checkedMobile() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!ToastUtil.isPhoneNumber(mobile)) {
            ToastUtil.show("请输入正确的手机号！");
            return null;
        }
        return mobile;
    }

    private void requestAuthCode() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new BindPhoneCountDownTimer(this, 60000L, 1000L);
        }
        // The countdown starts before the SMS request is sent, not when it is answered.
        countDownTimer.start();
        BindPhoneAuthCodeCallback callback = new BindPhoneAuthCodeCallback(this, "绑定手机验证码");
        if (changeMode) {
            ApiClient.sendSmsCodeMobile(mobile, callback);
        } else {
            ApiClient.sendSmsCode(0, mobile, callback);
        }
    }

    private void submit() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        String code = codeEdit.getText().toString().trim();
        // Exactly six characters after trimming: "12345" or "1234567" only shows the toast.
        if (code.length() != 6) {
            ToastUtil.show("请输入6位验证码！");
        } else if (changeMode) {
            // Change mode passes the old number, then the new one, with type 1; bind mode passes
            // the new number, then null, with type 0.
            ApiClient.bindMobile(this, oldMobile, mobile, code, 1);
        } else {
            ApiClient.bindMobile(this, mobile, null, code, 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeIcon) {
            finish();
        } else if (view == codeButton) {
            requestAuthCode();
        } else if (view == submitButton) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        // Still null when no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
