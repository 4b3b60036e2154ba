/*
 * Shows the user center: account name, coin and coupon balances, bound phone, an auto-login switch
 * and a two-page fragment pager with dot indicators. Cached values from PreferenceUtil fill the
 * screen at once. onResume refreshes the recharge label and phone text and, when the static
 * needReload flag is set, fetches fresh balances through balanceCallback. RechargeCallback sets
 * that flag after a payment, and the refresh icon sets it too.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.adapter.MainPagerAdapter;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.fragment.UserCenterOneFragment;
import com.obrario.newsdk.fragment.UserCenterTwoFragment;
import com.obrario.newsdk.util.ActivityManagerUtil;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.DensityUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.widget.ServiceDialog;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView backImage;
	ImageView kwbUpdateImage;
	private TextView titleText,gameText,bindPhoneText,serviceText,officialUrlText,versionText;
	TextView moneyText,yhqCountText;
	private ViewPager pager;
	private LinearLayout pointsLayout;
	private Button rechargeButton;
	private CheckBox autoLoginCheck;
	/**
	 * As a static field it is shared across instances and set from other classes. It is read in
	 * onResume, and nothing in this class sets it back to false.
	 */
	public static boolean needReload;
	ProgressBar kwbProgress,yhqProgress;
	private ServiceDialog serviceDialog;
	private String discountRate;
	private LoggingCallback balanceCallback = new UserCenterRefreshCallback(this,"更新kwb和yhq");

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId("activity_user_center"));
		ActivityManagerUtil.addActivity(this);
		initViews();
	}
	
	private void initViews() {
		backImage = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
		titleText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
		gameText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));

		TextView accountText = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_account"));
		moneyText = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_left_money"));
		kwbProgress = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_auc_kwb_loading"));
		kwbUpdateImage = (ImageView) findViewById(ResourceUtil.getIdId("iv_auc_kwb_update"));
		rechargeButton = (Button) findViewById(ResourceUtil.getIdId("bt_auc_recharge"));
		
		yhqProgress = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_auc_yhq_loading"));
		yhqCountText = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_yhq_count"));
		bindPhoneText = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_bind_phone"));
		
		pager = (ViewPager) findViewById(ResourceUtil.getIdId("vp_auc_fgmt_container"));
		pointsLayout = (LinearLayout) findViewById(ResourceUtil.getIdId("ll_auc_points"));
		autoLoginCheck = (CheckBox) findViewById(ResourceUtil.getIdId("cb_auc_al"));
		serviceText = (TextView) findViewById(ResourceUtil.getIdId("tv_contact_serve"));
		officialUrlText = (TextView) findViewById(ResourceUtil.getIdId("tv_offical_url"));
		versionText = (TextView) findViewById(ResourceUtil.getIdId("tv_auc_sdk_version"));
		
		versionText.setText("V4.1.8");
		titleText.setText("示例手机游戏");
		
		String account = PreferenceUtil.getString(this, "username");
		// Balances come from preferences with "0" as the default, so the first render needs no
		// network; with nothing stored, both show 0.
		String kwb = PreferenceUtil.getString(this, "amount", "0");
		String yhq = PreferenceUtil.getString(this, "yhq", "0");
		setBalanceText(moneyText, kwb, 0);
		setBalanceText(yhqCountText, yhq, 1);
		boolean isAutoLogin = PreferenceUtil.getAutoLogin(this);
		
		accountText.setText("用户名：" + account);
		
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment oneFragment = new UserCenterOneFragment();
		Fragment twoFragment = new UserCenterTwoFragment();
		fragments.add(oneFragment);
		fragments.add(twoFragment);
		// The order of the fragment list sets the page order. updatePointIndicator(0) then marks
		// the first dot to match the first page shown.
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
		
		updatePointIndicator(0);
		autoLoginCheck.setChecked(isAutoLogin);
		backImage.setOnClickListener(this);
		titleText.setOnClickListener(this);
		gameText.setOnClickListener(this);
		kwbUpdateImage.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		bindPhoneText.setOnClickListener(this);
		pager.addOnPageChangeListener(pageChangeListener);
		autoLoginCheck.setOnClickListener(this);
		serviceText.setOnClickListener(this);
		officialUrlText.setOnClickListener(this);
	}
	
	/**
	 * Built by the field initializer, so it already exists when initViews registers it on the
	 * pager; onDestroy removes it.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	
	/**
	 * Gives the dot at position the circle drawable and every other dot circle_gray. For example,
	 * position 1 with three dots colors child 1 and greys 0 and 2. A position past the last dot
	 * greys them all.
	 */
	final void updatePointIndicator(int position) {
		int childCount = pointsLayout.getChildCount();
		for(int i = 0; i < childCount; i++){
			View view = pointsLayout.getChildAt(i);
			if(position == i){
				view.setBackgroundResource(ResourceUtil.getDrawableId("circle"));
			}else{
				view.setBackgroundResource(ResourceUtil.getDrawableId("circle_gray"));
			}
		}
	}	
	
	/**
	 * @Title: setPhoneText 
	 * @Description: 设置手机文本
	 * @param phoneTextView
	 * @param phone    参数
	 * @return void    返回类型
	 */
	private void setPhoneText(TextView phoneTextView,String phone){
		SpannableStringBuilder builder = new SpannableStringBuilder("手机：" + phone);
		// The prefix is three characters long, so the colored span runs from 3 to 3 plus the phone
		// length; an 11-digit number spans 3 to 14.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#025b93")), 3, 3 + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		phoneTextView.setText(builder);
	}

	/**
	 * Only the balance digits get the 15 dp size and orange color, while the suffix keeps the grey
	 * set on the view. For example, balance 12 with type 0 puts both spans on characters 0 and 1.
	 * Any type other than 0 uses the coupon suffix.
	 */
	final void setBalanceText(TextView balanceTextView,String balance,int type){
		balanceTextView.setTextColor(Color.parseColor("#666666"));
		String str = type == 0 ? balance + " 币" : (balance + " 券");
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.dp2px(this, 15.0F));
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
		builder.setSpan(sizeSpan, 0, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(foregroundColorSpan, 0, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		balanceTextView.setText(builder);
	}
	
	/**
	 * Clears both balance views, shows their spinners and hides the refresh icon, then sends one
	 * getUserCoupons request whose reply goes to balanceCallback.
	 */
	private void loadBalance(){
		moneyText.setText("");
		kwbProgress.setVisibility(View.VISIBLE);
		kwbUpdateImage.setVisibility(View.GONE);
		yhqProgress.setVisibility(View.VISIBLE);
		yhqCountText.setText("");
		ApiClient.getUserCoupons(this, balanceCallback);
	}
	
	@Override
	public void onClick(View view) {
		if (view == backImage){
			finish();
		} else if (view == titleText) {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.gamesite.example")));
		} else if (view == gameText) {
			finish();
		} else if (view == bindPhoneText) {
			startActivity(new Intent(this, BindPhoneActivity.class));
		} else if (view == kwbUpdateImage) {
			// Fast repeat taps are dropped; otherwise the flag is set and the balances reload at
			// once.
			if (ClickUtil.isFastClick()) {
				return;
			}
			needReload = true;
			loadBalance();
		} else if (view == rechargeButton) {//折扣充值
			ApiClient.getRechargeDiscount(this);
		} else if (view == autoLoginCheck) {
			// onClick runs after the box has toggled, so isChecked already holds the new state
			// that gets saved.
			PreferenceUtil.setAutoLogin(this, autoLoginCheck.isChecked());
		} else if (view == serviceText) {
			if (null == serviceDialog) {
				serviceDialog = new ServiceDialog(this);
			}
			serviceDialog.show();
		} else if (view == officialUrlText) {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.gamesite.example")));
		}
	}
	
	@Override
	protected void onDestroy() {
		pager.removeOnPageChangeListener(pageChangeListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The rate is read again on every resume. The default "0" gives the plain label, while a
		// rate such as 8 is shown in brackets after it.
		discountRate = PreferenceUtil.getString(this, "rate","0");
		if ("0".equals(discountRate)) {
			rechargeButton.setText("充值");
		} else {
			rechargeButton.setText("充值(" + discountRate + "折)");
		}

		// Balances reload only when the flag is set; otherwise the cached or last fetched values
		// stay on screen.
		if (UserCenterActivity.needReload) {
			loadBalance();
		}
		String phone = PreferenceUtil.getString(this, "mobile");
		// An empty or missing mobile value shows the unbound text, colored with the same span as a
		// number.
		if (TextUtils.isEmpty(phone)) {
			setPhoneText(bindPhoneText, "未绑定");
		} else {
			setPhoneText(bindPhoneText, phone);
		}
		super.onResume();
	}
}
