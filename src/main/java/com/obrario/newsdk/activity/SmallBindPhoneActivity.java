/*
 * Binds a phone number to the account from a small screen with a later button, a code request and
 * a submit button. Requesting a code validates the number, starts a countdown timer and asks
 * ApiClient to send an SMS code. Submitting validates the number and a six-character code, then
 * calls ApiClient.bindMobile. The timer is created at most once and cancelled in onDestroy.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

public class SmallBindPhoneActivity extends Activity implements View.OnClickListener {

	private Button laterButton,submitButton;
	private EditText phoneEdit,authCodeEdit;
	TextView authCodeText;
	SmallBindCountDownTimer countDownTimer;
	private LoggingCallback authCodeCallback = new SmallBindAuthCodeCallback(this,"获取验证码");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("small_bind_phone_activity"));
		initViews();
	}
	
	protected void initViews() {
		laterButton = (Button) findViewById(ResourceUtil.getIdId("bt_sbpc_later"));//以后再说
		
		TextView topText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title")); 
		phoneEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dbp_phone_number"));
		authCodeText = (TextView) findViewById(ResourceUtil.getIdId("tv_dbp_get_auth_code"));
		authCodeEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dbp_auth_code"));
		submitButton = (Button) findViewById(ResourceUtil.getIdId("bt_dbp_submit"));//确认绑定
		
		topText.setText("绑定手机");
		laterButton.setOnClickListener(this);
		authCodeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * @Title: requestAuthCode 
	 * @Description: 请求验证码
	 * @return void    返回类型
	 */
	private void requestAuthCode(){
		String phoneNumber = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.show("请输入手机号！");
			return;
		}
		if (!ToastUtil.isPhoneNumber(phoneNumber)) {
			ToastUtil.show("请输入正确的手机号！");
			return;
		}
		// A single timer with 60000 ms total and 1000 ms steps is created on the first valid
		// request, and later requests call start() on that same instance.
		if (null == countDownTimer) {
			countDownTimer = new SmallBindCountDownTimer(SmallBindPhoneActivity.this, 60000L, 1000L);
		}
		// The countdown starts before the SMS request is sent and does not wait for its reply.
		countDownTimer.start();
		ApiClient.sendSmsCode(0, phoneNumber, authCodeCallback);
	}
	
	/**
	 * @Title: submitBind 
	 * @Description: 提交绑定到服务器
	 * @return void    返回类型
	 */
	private void submitBind(){
		String phoneNumber = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.show("请输入手机号!");
			return;
		}
		if (!ToastUtil.isPhoneNumber(phoneNumber)) {
			ToastUtil.show("请输入正确的手机号!");
			return;
		}
		String authCode = authCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(authCode)) {
			ToastUtil.show("请输入验证码!");
			return;
		}
		// Exactly six characters are required, so both 12345 and 1234567 are rejected before any
		// request is made.
		if (authCode.length() != 6) {
			ToastUtil.show("请输入6位验证码!");
			return;
		}
		// The trimmed number and code are sent. Unlike requestAuthCode, this step does not touch
		// the countdown.
		ApiClient.bindMobile(this, phoneNumber, null, authCode, 0);
	}
	
	@Override
	public void onClick(View view) {
		// Later closes the screen without sending any request.
		if (view == laterButton) {
			finish();
		} else if (view == authCodeText) {
			requestAuthCode();
		} else if (view == submitButton) {
			submitBind();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks after the activity is gone. The null check covers screens
		// where no code was ever requested.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
