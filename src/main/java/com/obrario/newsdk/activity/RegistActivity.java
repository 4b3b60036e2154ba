/*
 * Registers a new account either by phone number or by username and password, chosen with a radio
 * group. The screen opens with a random username and password filled in, plus the device's phone
 * number without a leading +86 when one is reported. The enter button validates the active form
 * and calls ApiClient with registCallback. The one-key link registers a generated account with no
 * callback.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.callback.RegisterCallback;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.PhoneUtils;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.widget.LoadingDialog;

import java.security.SecureRandom;
import java.util.Random;

public class RegistActivity extends Activity implements View.OnClickListener , RadioGroup.OnCheckedChangeListener {
	//11手机号注册,111账户注册
	private int registType = -1;
	int failCount = 1;
	LoadingDialog loadingDialog;
	
	private ImageView logoImage,deleteIcon;

	private LinearLayout phoneLayout;
	private EditText phoneEdit;
	
	private LinearLayout accountLayout;
	private EditText usernameEdit,passwordEdit;
	/** 更新账号 */
	private TextView randomAccountText;

	private Button enterButton;
	private TextView backLoginText,oneKeyText;
	/**
	 * Starts at 0 for each activity instance and is never reset in this class, so the limit holds
	 * for the life of the screen.
	 */
	private int refreshCount;//最多可以刷新5次
	
	private RegisterCallback registCallback = new RegistFailCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("dialog_regist"));
		initViews();
	}
	
	private void initViews() {
		logoImage = (ImageView) findViewById(ResourceUtil.getIdId("iv_hlwd_logo"));
		deleteIcon = (ImageView) findViewById(ResourceUtil.getIdId("iv_hlwd_delete"));
		RadioGroup radioGroup = (RadioGroup) findViewById(ResourceUtil.getIdId("rg_dr"));
		phoneLayout = (LinearLayout) findViewById(ResourceUtil.getIdId("ll_phone_regist"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dr_phone"));

		accountLayout = (LinearLayout) findViewById(ResourceUtil.getIdId("ll_account_regist"));
		usernameEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dr_username"));
		randomAccountText = (TextView) findViewById(ResourceUtil.getIdId("tv_dr_random_account"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getIdId("et_dr_psw"));
		enterButton = (Button) findViewById(ResourceUtil.getIdId("bt_dr_enter_game"));
		backLoginText = (TextView) findViewById(ResourceUtil.getIdId("tv_dr_back_login"));
		oneKeyText = (TextView) findViewById(ResourceUtil.getIdId("tv_dr_one_key_play"));

		// The account form is prefilled so registration works without typing, e.g. a name like
		// kw523408117 and a six- or seven-digit password.
		String defaultUserName = generateUsername();
		usernameEdit.setText(defaultUserName);
		usernameEdit.setSelection(defaultUserName.length());
		passwordEdit.setText(generatePassword());

		logoImage.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		// The listener is attached before initViews finally checks the first radio button, so that
		// check can reach onCheckedChanged, which sets registType and the visible form.
		radioGroup.setOnCheckedChangeListener(this);
		randomAccountText.setOnClickListener(this);
		enterButton.setOnClickListener(this);
		backLoginText.setOnClickListener(this);
		oneKeyText.setOnClickListener(this);
		
		String phone = PhoneUtils.getPhoneNumber(RegistActivity.this);
		// Only a non-empty device number is used. A leading +86 is cut, so +86 followed by 11
		// digits leaves just the 11 digits in the field.
		if(!TextUtils.isEmpty(phone)){
			if(phone.startsWith("+86")){
				phone = phone.substring(3);
			}
			phoneEdit.setText(phone);
			phoneEdit.setSelection(phone.length());
		}
		((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
	}
	
	/**
	 * Both fields are trimmed first, so surrounding spaces neither count toward the length limits
	 * nor reach the server. The first failing check shows a toast and stops.
	 */
	private void registerByAccount() {
		//账号不能为空，账号的长度必须在5~20位 
		String username = usernameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.show("用户名不能为空！");
			return;
		}
		if (username.length() < 5
				|| username.length() > 20) {
			ToastUtil.show("用户名为5~20位字符！");
			return;
		}
		
		//密码不能为空，密码的长度必须在6~20位之间
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show("密码不能为空！");
			return;
		}
		if (password.length() < 6
				|| password.length() > 20) {
			ToastUtil.show("密码为6~20位字符！");
			return;
		}
		ApiClient.register(this, username, password, registCallback);
	}

	/**
	 * The trimmed number must be non-empty and pass ToastUtil.isPhoneNumber before the mobile
	 * registration is sent with the same registCallback.
	 */
	private void registerByPhone(){
		String phone = phoneEdit.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show("手机号不能为空！");
			return;
		}
		if(!ToastUtil.isPhoneNumber(phone)){
			ToastUtil.show("请输入正确的手机号！");
			return;
		}
		ApiClient.registerByMobile(this, phone, registCallback);
	}
	
	/**
	 * @Title: generateUsername 
	 * @Description: 生成随机用户名
	 * @return String    返回类型
	 */
	private String generateUsername() {
		Random random = new Random();
		// nextInt(1000000000) gives 0 to 999999999, so num runs from 100000000 to 1099999999,
		// always nine or ten digits and within int range. For example, 0 gives kw100000000.
		int num = random.nextInt(1000000000) + 100000000;
		return "kw" + num;
	}
	
	/**
	 * @Title: generateAccount 
	 * @Description: 生成随机账号
	 * @return String    返回类型
	 */
	private String generateAccount() {
		Random random = new Random();
		int num = random.nextInt(1000000000) + 100000000;
		// nextInt(25) yields 0 to 24, so the suffix letter runs from 'a' to 'y'. A result looks
		// like U100000000a.
		char ch = (char) (random.nextInt(25) + 'a');
		StringBuilder builder = new StringBuilder();
		builder.append("U").append(num).append(ch);
		return builder.toString();
	}
	
	/**
	 * @Title: generatePassword 
	 * @Description: 随机生成密码，100000 ~ 1099999
	 * @return String    返回类型
	 */
	private String generatePassword() {
		SecureRandom random = new SecureRandom();
		// The result has six or seven digits, so it always satisfies the 6 to 20 length check in
		// registerByAccount.
		int nextInt = random.nextInt(1000000) + 100000;
		return String.valueOf(nextInt);
	}

	/**
	 * The back key opens CommonLoginActivity and closes this screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, CommonLoginActivity.class));
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button is found by id and mapped to its position. Index 0 chooses phone
		// registration and shows only the phone form; any other index chooses account
		// registration.
		View radioButton = group.findViewById(checkedId);
		int indexOfChild = group.indexOfChild(radioButton);
		if (indexOfChild == 0) {
			registType = 11;
			accountLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
		}else {
			registType = 111;
			phoneLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		if(view == logoImage) {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.gamesite.example")));
		} else if (view == deleteIcon) {
			startActivity(new Intent(this, CommonLoginActivity.class));
			finish();
		} else if (view == randomAccountText) {
			// Refresh is refused once five regenerations have happened; the count rises only when
			// a refresh goes through.
			if (5 == refreshCount) {
				ToastUtil.show("刷新次数过多！");
				return;
			}
			refreshCount++;
			//随机生成账号
			String username = generateUsername();
			usernameEdit.setText(username);
			usernameEdit.setSelection(username.length());
			//随机生成密码
			passwordEdit.setText(generatePassword());
		} else if (view == enterButton) {
			//注册
			if (ClickUtil.isFastClick()) {
				return;
			}
			// Only 11 takes the phone path. Both 111 and the initial -1, if no radio change was
			// ever reported, go to account registration.
			if (11 == registType) {
				registerByPhone();
			} else {
				registerByAccount();
			}
		} else if (view == backLoginText) {
			startActivity(new Intent(this, CommonLoginActivity.class));
			finish();
		} else if (view == oneKeyText) {
			//一键注册
			if (ClickUtil.isFastClick()) {
				return;
			}
			// One-key registration skips the form and its length checks. It sends a generated
			// U-prefixed account and password with a null callback instead of registCallback.
			String username = generateAccount();
			String password = generatePassword();
			ApiClient.register(this, username, password, null);
		}
	}
}
