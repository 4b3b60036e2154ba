/*
 * Collects the mobile, the SMS code and the new password twice, then resets the password through
 * ApiClient.resetPassword. The code link validates the number with ToastUtil.isPhoneNumber, starts
 * a 60 s countdown ticking each second, and sends sendSmsCode with type 1. onDestroy cancels the
 * countdown so it stops once the screen is gone.
 */
package com.obrario.newsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

/**
 * Resets the password with an SMS code sent to the bound mobile. Started for result by
 * CommonLoginActivity (FindPasswordCallback answers 0x460).
 */
public class FindPswActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first code request and reused; each later request calls start() on the same
     * timer again.
     */
    FindPswCountDownTimer countDownTimer;
    TextView authCodeText;
    private EditText mobileEdit, codeEdit, passwordEdit, repeatEdit;
    private View closeIcon, submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("act_find_psw"));
        ((TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title"))).setText("找回密码");
        closeIcon = findViewById(ResourceUtil.getIdId("iv_htwd_delete"));
        mobileEdit = (EditText) findViewById(ResourceUtil.getIdId("et_afp_mobile"));
        codeEdit = (EditText) findViewById(ResourceUtil.getIdId("et_afp_code"));
        authCodeText = (TextView) findViewById(ResourceUtil.getIdId("tv_afp_get_code"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getIdId("et_afp_psw"));
        repeatEdit = (EditText) findViewById(ResourceUtil.getIdId("et_afp_repsw"));
        submitButton = findViewById(ResourceUtil.getIdId("bt_afp_submit"));
        closeIcon.setOnClickListener(this);
        authCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Called after setContentView, as BaseActivity requires.
        initNotice();
    }

    private void requestAuthCode() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!ToastUtil.isPhoneNumber(mobile)) {
            ToastUtil.show("请输入正确的手机号！");
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new FindPswCountDownTimer(this, 60000L, 1000L);
        }
        countDownTimer.start();
        // Type 1 here, whereas BindPhoneActivity sends type 0 when binding a mobile.
        ApiClient.sendSmsCode(1, mobile, new FindPswAuthCodeCallback(this, "找回密码验证码"));
    }

    private void submit() {
        String mobile = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String repeat = repeatEdit.getText().toString().trim();
        // Checks run in order and only the first failure shows its toast: mobile, code, both
        // passwords present, equal, then length 6 to 20. For example "abc12" typed twice passes
        // the match check and stops at the length check with 5 characters.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入手机号！");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码！");
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repeat)) {
            ToastUtil.show("密码不能为空！");
        } else if (!password.equals(repeat)) {
            ToastUtil.show("两次输入的密码不一致！");
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtil.show("密码为6~20位字符！");
        } else {
            ApiClient.resetPassword(this, mobile, code, password, repeat);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeIcon) {
            finish();
        } else if (view == authCodeText) {
            requestAuthCode();
        } else if (view == submitButton) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
