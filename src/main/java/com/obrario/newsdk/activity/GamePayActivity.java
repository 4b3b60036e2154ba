/*
 * Shows the payment screen for one game order and submits it. The order may be settled by lkf
 * vouchers alone, by yhq coupons alone, by coupons plus kwb coins, or through a cash order on the
 * selected channel. onCreate reads the order and balance strings from the launching Intent, and
 * initViews parses them and decides which sections and channel buttons to show. A pay-button click
 * runs pay(). It clears payResult, resultArrived and delayPassed, and calls ApiClient with
 * kwbPayCallback or orderCallback. Only the balance-only paths post timeoutTask after 3000 ms.
 * Results from an external payment screen come back through onActivityResult, which reports
 * success to KWSdk and finishes.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obrario.newsdk.bean.PayMsgInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.callback.PayCallback;
import com.obrario.newsdk.helper.PackageChecker;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.widget.ServiceDialog;

public class GamePayActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private Button payNowButton;
	private CheckBox kwbCheckBox;
	private String orderName;
	private String orderId;
	private String orderPrice;
	private String yhqSum;
	private String kwbSum;
	private TextView rechargeText;
	private String rate;
	private RadioGroup payWayGroup;
	private TextView personRechargeText;
	private boolean alipayEnabled;
	private boolean weChatEnabled;
	private boolean yinglianEnabled;
	private boolean wftEnabled;
	private int defaultPayIndex;
	private ImageView backImage;
	private LinearLayout kwbLayout;
	/**
	 * These integer copies of the Intent strings are filled in initViews, and every amount
	 * comparison in pay, toggleKwbUse and checkNeedRecharge uses them.
	 */
	private int orderPriceValue;
	private int yhqSumValue;
	private int kwbSumValue;
	String whichWx;
	/**
	 * pay() resets this to -1 before each attempt.
	 */
	int payResult = -1;
	// 取消支付或未支付时显示的对话框
	private Dialog cancelDialog;
	/**
	 * Always one of 20, 14 or 17: onCheckedChanged sets it from the checked radio button's index
	 * 0, 1 or 2, and getPayName turns it into the channel label.
	 */
	int payType = 20;
	// 默认支付方式为支付宝

	private String payTypeName = "支付宝";

	/**
	 * Passed to ApiClient.createOrder on the cash paths, while kwbPayCallback below goes to
	 * ApiClient.submitPayOrder on the balance-only paths.
	 */
	private LoggingCallback orderCallback = new GamePayOrderCallback(this,
			"含现金支付");
	private String lkfSum;
	private int lkfSumValue;
	Dialog payDialog;
	PayCallback payCallback = new GamePayListener(this);

	private LoggingCallback kwbPayCallback = new PayResultCallback(this,
			"快玩币支付");
	/**
	 * Created during field initialisation, so its tasks run on the thread that built the activity;
	 * onDestroy removes timeoutTask from it.
	 */
	private Handler handler = new Handler();
	// 发起支付3秒后执行的任务
	private Runnable timeoutTask = new GamePayTimeoutTask(this);
	private ServiceDialog orderDialog;
	/**
	 * pay() sets both flags to false before each attempt.
	 */
	boolean resultArrived;
	boolean delayPassed;
	// 是否使用了优惠券或快玩币
	boolean discountFlag;

	final String getSignType() {
		return "sign_type=\"RSA\"";
	}

	final String getSdkVersion() {
		// A PayTask is built only to read the Alipay SDK version string.
		PayTask payTask = new PayTask(this);
		return payTask.getVersion();
	}

	/**
	 * Requires defaultPayIndex to be a valid child index. Checking the button also fires
	 * onCheckedChanged, which sets payType to match.
	 */
	private void selectDefaultPayWay() {
		RadioButton defaultBtn = (RadioButton) payWayGroup
				.getChildAt(defaultPayIndex);
		defaultBtn.setVisibility(View.VISIBLE);
		// 设置默认场景下的选中样式
		defaultBtn.setChecked(true);
	}

	void startAlipay(String payName, String price, String payBody,
			String orderNumber) {
		// Asks the server to sign the order fields; GamePayAlipayCallback receives the result.
		ApiClient.getAlipaySign(payName, price, payBody, orderNumber,
				new GamePayAlipayCallback(this, "调起支付宝"));
	}

	/**
	 * 初始化游戏支付页
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwd_delete"));
		// 标题
		TextView titleText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title"));
		// 商品名称
		TextView orderNameText = (TextView) findViewById(ResourceUtil
				.getIdId("tv_acpw_ordername"));
		// 订单价格
		TextView priceText = (TextView) findViewById(ResourceUtil
				.getIdId("tv_acpw_pay_price"));
		// 金币抵扣券布局
		LinearLayout lkfLayout = (LinearLayout) findViewById(ResourceUtil
				.getIdId("ll_agp_lkf_djq"));
		// 金币抵扣券数目
		TextView lkfSumText = (TextView) findViewById(ResourceUtil
				.getIdId("tv_agp_lkf_djq_sum"));
		// 优惠券布局
		LinearLayout yhqLayout = (LinearLayout) findViewById(ResourceUtil
				.getIdId("ll_youhuijuan"));
		// 优惠券余额
		TextView yhqText = (TextView) findViewById(ResourceUtil
				.getIdId("tv_acpw_pay_yhj"));
		kwbLayout = (LinearLayout) findViewById(ResourceUtil
				.getIdId("ll_acpw_kwb_pay"));
		// 快玩币
		kwbCheckBox = (CheckBox) findViewById(ResourceUtil
				.getIdId("cb_acpw_use_kwb"));
		// 快玩币余额
		TextView balanceText = (TextView) findViewById(ResourceUtil
				.getIdId("tv_acpw_left_kwb"));
		// 充值链接
		rechargeText = (TextView) findViewById(ResourceUtil
				.getIdId("tv_acpw_recharge"));
		// 支付方式分组
		payWayGroup = (RadioGroup) findViewById(ResourceUtil
				.getIdId("rg_acpw_choose_pay_way"));
		// 立即支付
		payNowButton = (Button) findViewById(ResourceUtil
				.getIdId("bt_acpw_pay_now"));
		// 人工充值
		personRechargeText = (TextView) findViewById(ResourceUtil
				.getIdId("tv_agp_person_recharge"));

		payWayGroup.setOnCheckedChangeListener(this);

		titleText.setText("订单支付");

		// 初始化标题信息
		String title = PreferenceUtil.getString(this, "title");

		// When the "rate" preference is missing it defaults to "0", and no discount text is shown.
		rate = PreferenceUtil.getString(this, "rate", "0");

		// 订单
		orderNameText.setText(title + "-" + orderName);
		// Each of the labels "订单:" and "余额:" is 3 characters long, so the span from 3 to length+3
		// covers exactly the amount. For example, orderPrice "30" gives "订单:30元", and characters 3
		// to 5 ("30") turn orange.
		highlightText(priceText, "订单:" + orderPrice + "元", 3,
				orderPrice.length() + 3);
		// 金币抵扣券信息
		lkfSumText.setText(lkfSum + "券");
		// 优惠券余额
		highlightText(yhqText, "余额:" + yhqSum + "劵", 3,
				yhqSum.length() + 3);
		// 快玩币余额
		highlightText(balanceText, "余额:" + kwbSum + "币", 3,
				kwbSum.length() + 3);
		// 折扣率不为0时显示充值折扣
		if (!"0".equals(rate)) {
			rechargeText.setText("(" + rate + "折充值)");
		}

		// Each extra must be a decimal integer string, or parseInt throws NumberFormatException. A
		// null orderPrice, yhqSum or kwbSum already fails at the length() calls above.
		orderPriceValue = Integer.parseInt(orderPrice);
		yhqSumValue = Integer.parseInt(yhqSum);
		kwbSumValue = Integer.parseInt(kwbSum);
		lkfSumValue = Integer.parseInt(lkfSum);

		backImage.setOnClickListener(this);
		yhqLayout.setOnClickListener(this);
		kwbLayout.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		payNowButton.setOnClickListener(this);
		personRechargeText.setOnClickListener(this);

		// =============处理支付布局========
		PayMsgInfo payMsgInfo;

		// Defaults to "1". checkNeedRecharge and onActivityResult both branch on this value.
		whichWx = PreferenceUtil.getString(this, "whichWx", "1");
		payMsgInfo = PreferenceUtil.getPayMsgInfo(this);

		// These flags start false and this method only ever sets them to true.
		if ("1".equals(payMsgInfo.getAlipay_status())) {
			alipayEnabled = true;
		}
		if ("1".equals(payMsgInfo.getJh_weixin_status())) {
			weChatEnabled = true;
		}
		if ("1".equals(payMsgInfo.getJh_yinglian_status())) {
			yinglianEnabled = true;
		}
		if ("1".equals(payMsgInfo.getWft_status())) {
			wftEnabled = true;
		}

		// ----------如果金币抵扣券足以支付此次订单，那么优惠券、快玩币那一块可以直接不显示----------
		if (lkfSumValue >= orderPriceValue) {
			// 优惠券的处理--直接隐藏
			yhqLayout.setVisibility(View.GONE);
			// 快玩币的处理--直接隐藏
			kwbLayout.setVisibility(View.GONE);
			// 支付方式的处理--既然优惠券和快玩币都不显示了，那么支付渠道也就不存在了
			payWayGroup.setVisibility(View.GONE);
			// 底下按钮的处理--确认购买
			payNowButton.setText("确认购买");
		} else {
			lkfLayout.setVisibility(View.GONE);
			// 快玩币余额为0时，快玩币那部分不显示
			if (kwbSumValue == 0) {
				kwbLayout.setVisibility(View.GONE);
			}
			// 如果当前的优惠券余额已经足以支付订单了
			if (yhqSumValue >= orderPriceValue) {
				kwbLayout.setVisibility(View.GONE);
				payWayGroup.setVisibility(View.GONE);
				payNowButton.setText("确认购买");
			} else {
				// kwb is not subtracted here. toggleKwbUse recomputes the label when the kwb row
				// is tapped. For example, order 50 with coupons 20 shows "立即支付（30元）".
				int payPrice = orderPriceValue - yhqSumValue;
				if (payPrice > 0) {
					payNowButton.setText("立即支付（" + payPrice + "元）");
				}
				// -------------处理支付方式渲染------------
				// 支付宝
				if (!alipayEnabled) {
					((RadioButton) payWayGroup.getChildAt(0))
							.setVisibility(View.GONE);
				}
				// 微信
				if (!weChatEnabled && !wftEnabled) {
					((RadioButton) payWayGroup.getChildAt(1))
							.setVisibility(View.GONE);
				}
				// 银联
				if (!yinglianEnabled) {
					((RadioButton) payWayGroup.getChildAt(2))
							.setVisibility(View.GONE);
				}
				// 默认选中
				if (alipayEnabled) {
					// The default channel is chosen in the order alipay, then weChat or wft, then
					// yinglian. If none is enabled, no button is checked and payType stays 20.
					defaultPayIndex = 0;
					selectDefaultPayWay();
				} else if (weChatEnabled || wftEnabled) {
					defaultPayIndex = 1;
					selectDefaultPayWay();
				} else if (yinglianEnabled) {
					defaultPayIndex = 2;
					selectDefaultPayWay();
				}
			}
		}
	}

	// 更改支付方式是否可选
	private void setPayWayEnabled(RadioGroup group, boolean enabled) {
		// Enables or disables every child in the group, so when balances cover the order no
		// channel can be chosen.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setEnabled(enabled);
		}
	}

	private void highlightText(TextView textView, String text, int start,
			int end) {
		SpannableStringBuilder spLabel = new SpannableStringBuilder(text);
		ForegroundColorSpan labelSpan = new ForegroundColorSpan(
				Color.parseColor("#ff7800"));
		spLabel.setSpan(labelSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spLabel);
	}

	private boolean checkWeChatInstalled() {
		boolean result = true;
		// 14 is the channel getPayName labels "微信支付". If the "com.tencent.mm" package is missing,
		// the loading dialog that pay() just opened is dismissed, and the false result stops pay()
		// before createOrder.
		if (14 == payType
				&& !PackageChecker.isInstalled(this, "com.tencent.mm")) {
			if (null != payDialog) {
				payDialog.dismiss();
			}
			ToastUtil.show("微信未安装！");
			result = false;
		}
		return result;
	}

	private boolean checkNeedRecharge() {
		// checkSum is the cash still due: the order minus coupons, and minus kwb too when its box
		// is checked.
		int checkSum;
		if (!kwbCheckBox.isChecked()) {
			checkSum = orderPriceValue - yhqSumValue;
		} else {
			checkSum = orderPriceValue - yhqSumValue - kwbSumValue;
		}
		// 待付金额超过2000元
		if (checkSum > 2000) {
			if (payType == 14
					&& "1".equals(whichWx)) {
				DialogUtil.showLargeAmountDialog(this);
			} else if (payType == 17) {
				DialogUtil.showLargeAmountDialog(this);
			} else {
				return false;
			}
			return true;
		}
		return false;
	}

	private void toggleKwbUse() {
		// 切换快玩币复选框的勾选状态
		kwbCheckBox.setChecked(!kwbCheckBox.isChecked());
		int payPrice;
		if (kwbCheckBox.isChecked()) {
			payPrice = orderPriceValue - yhqSumValue - kwbSumValue;
		} else {
			payPrice = orderPriceValue - yhqSumValue;
		}
		// Example: order 50, coupons 10, kwb 45. Checked gives -5, so channels are cleared and
		// disabled; unchecked gives 40, so "立即支付（40元）" is shown and the default channel is
		// rechecked.
		if (payPrice > 0) {
			setPayWayEnabled(payWayGroup, true);
			payNowButton.setText("立即支付（" + payPrice + "元）");
			((RadioButton) payWayGroup.getChildAt(defaultPayIndex))
					.setChecked(true);
		} else {
			payNowButton.setText("立即支付");
			// clearCheck reports checkedId -1, which matches no case in onCheckedChanged, so
			// payType keeps its last value.
			payWayGroup.clearCheck();
			setPayWayEnabled(payWayGroup, false);
		}
	}

	private void pay() {
		// Each attempt starts from a clean result state, so flags left over from an earlier try
		// cannot affect this one.
		payResult = -1;
		resultArrived = false;
		delayPassed = false;
		// 金币抵扣券足够支付的情况下
		if (lkfSumValue >= orderPriceValue) {
			payDialog = DialogUtil.showLoadingDialog(this, "支付中...");
			LogUtil.log("仅代金券支付！");
			handler.postDelayed(timeoutTask, 3000);
			// The arguments after orderId are the kwb, yhq and lkf amounts, as the kwb-plus-coupon
			// call below shows; here the full price is charged to lkf vouchers.
			ApiClient.submitPayOrder(this, orderPrice, orderId, "0", "0", String.valueOf(orderPriceValue),
					orderName, kwbPayCallback);
		} else {
			// 优惠券足够支付的情况下
			if (yhqSumValue >= orderPriceValue) {
				discountFlag = true;
				payDialog = DialogUtil.showLoadingDialog(this, "支付中...");
				LogUtil.log("仅优惠劵支付！");
				handler.postDelayed(timeoutTask, 3000);
				// The full price is sent as the coupon amount, with kwb and lkf at "0".
				ApiClient.submitPayOrder(this, orderPrice, orderId, "0", String.valueOf(orderPriceValue),
						"0", orderName, kwbPayCallback);
			} else {
				// 金额超限时已弹出提示，不再继续支付
				if (!checkNeedRecharge()) {
					// 优惠券加快玩币足够支付
					if (yhqSumValue + kwbSumValue >= orderPriceValue) {
						if (kwbCheckBox.isChecked()) {
							payDialog = DialogUtil.showLoadingDialog(this, "支付中...");
							// 快玩币只需支付优惠券之外的部分
							int payPrice = orderPriceValue - yhqSumValue;
							discountFlag = true;
							LogUtil.log("优惠劵Or快玩币支付！");
							handler.postDelayed(timeoutTask, 3000);
							ApiClient.submitPayOrder(this, orderPrice, orderId,
									String.valueOf(payPrice),
									String.valueOf(yhqSumValue), "0", orderName,
									kwbPayCallback);
						} else {
							payDialog = DialogUtil.showLoadingDialog(this, "加载中...");
							
							// desc is "2" for a plain channel payment and "4" when a discount is
							// combined with it. It is sent to createOrder together with
							// payTypeName.
							String desc;
							if (yhqSumValue == 0) {
								payTypeName = getPayName(payType);
								desc = "2";
							} else {
								discountFlag = true;
								payTypeName = "快玩币+"
										+ getPayName(payType);
								desc = "4";
							}

							// createOrder is skipped when the WeChat check fails; that check has
							// already dismissed the loading dialog.
							if (checkWeChatInstalled()) {
								LogUtil.log(payTypeName);
								ApiClient.createOrder(this, orderPrice,
										orderName,String.valueOf(payType), orderId,
										desc, "0",
										String.valueOf(yhqSumValue),
										payTypeName, orderCallback);
							}
						}
					} else {
						// Coupons and kwb together cannot cover the order, so whatever remains is
						// paid through a cash order on the selected channel.
						payDialog = DialogUtil.showLoadingDialog(this, "加载中...");
						
						String desc;
						if (yhqSumValue == 0) {
							if (kwbSumValue == 0) {
								payTypeName = getPayName(payType);
								desc = "2";
							} else {
								if (kwbCheckBox.isChecked()) {
									discountFlag = true;
									payTypeName = "快玩币+"
											+ getPayName(payType);
									desc = "4";
								} else {
									payTypeName = getPayName(payType);
									desc = "2";
								}
							}
						} else {
							discountFlag = true;
							payTypeName = "快玩币+" + getPayName(payType);
							desc = "4";
						}

						// Sends the whole kwb balance only when the box is checked. For example,
						// order 100, coupons 10, kwb 30 checked sends kwb "30" and yhq "10".
						int kwbAmount = kwbCheckBox.isChecked() ? kwbSumValue
								: 0;
						if (kwbAmount != 0) {
							discountFlag = true;
						}
						if (checkWeChatInstalled()) {
							LogUtil.log(payTypeName);
							
							ApiClient.createOrder(this, orderPrice,
									orderName,String.valueOf(payType), orderId,
									desc,
									String.valueOf(kwbAmount),
									String.valueOf(yhqSumValue), payTypeName,
									orderCallback);
						}
					}
				}
			}
		}
	}

	/**
	 * 显示取消支付对话框，首次调用时创建
	 */
	final void showCancelDialog() {
		if (cancelDialog == null) {
			cancelDialog = DialogUtil.showCancelPayDialog(this, false);
		} else {
			cancelDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs only when whichWx is not "1". The outcome is read from the "resultCode" extra and
		// compared with "success" ignoring case.
		if (data != null && !"1".equals(whichWx)) {
			if (payDialog != null) {
				payDialog.dismiss();
			}
			Bundle bundle = data.getExtras();
			String statusCode = bundle.getString("resultCode");
			// 支付成功
			if (!TextUtils.isEmpty(statusCode)
					&& statusCode.equalsIgnoreCase("success")) {
				LogUtil.log("威富通-支付成功");
				// 标记UserCenterActivity需要刷新
				if (discountFlag) {
					// The flag is cleared so that a later success does not request the reload
					// again.
					discountFlag = false;
					UserCenterActivity.needReload = true;
				}
				// The game is notified through the SDK callback before this screen closes.
				KWSdk.getInstance().getKWSdkGamePayCallback().OnPaySuccess();
				finish();
			} else {
				// 支付取消或支付未完成
				LogUtil.log("威富通-未支付");
				showCancelDialog();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; the cancel dialog is shown instead.
		showCancelDialog();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View button = group.findViewById(checkedId);
		// Works from the child's position, so the layout must keep alipay, WeChat and bank buttons
		// at indexes 0, 1 and 2.
		switch (group.indexOfChild(button)) {
		case 0:
			payType = 20;
			break;
		case 1:
			payType = 14;
			break;
		case 2:
			payType = 17;
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == backImage) {
			showCancelDialog();
		} else if (view == kwbLayout) {
			toggleKwbUse();
		} else if (view == rechargeText) {
			// The current rate is passed on as "discount", and this screen finishes, so the order
			// has to be reopened after recharging.
			Intent intent = new Intent(this, RechargeActivity.class);
			intent.putExtra("discount", rate);
			startActivity(intent);
			finish();
		} else if (view == payNowButton) {
			// ClickUtil.isFastClick filters quick repeat taps, so one press does not start two
			// submissions.
			if (!ClickUtil.isFastClick()) {
				pay();
			}
		} else if (view == personRechargeText) {
			// The service dialog is built on first use and reused after that.
			if (orderDialog == null) {
				orderDialog = new ServiceDialog(this);
			}
			orderDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// 获取上个页面传递进来的相关参数
		orderName = intent.getStringExtra("orderName");
		orderId = intent.getStringExtra("orderId");
		orderPrice = intent.getStringExtra("orderPrice");
		yhqSum = intent.getStringExtra("yhqSum");
		kwbSum = intent.getStringExtra("kwbSum");
		lkfSum = intent.getStringExtra("lkfSum");

		// The layout must be set before initViews, because initViews looks up views in it.
		setContentView(ResourceUtil.getLayoutId("activity_game_pay"));
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before destruction so the dialog window is not left attached to a dead
		// activity, and a pending timeout task does not run against it.
		if (payDialog != null) {
			payDialog.dismiss();
		}
		handler.removeCallbacks(timeoutTask);
		super.onDestroy();
	}

	/**
	 * Returns null for any other code, but payType only ever holds 20, 14 or 17.
	 */
	private String getPayName(int payType) {
		String name = null;
		switch (payType) {
		case 20:
			name = "支付宝";
			break;
		case 14:
			name = "微信支付";
			break;
		case 17:
			name = "网银支付";
			break;
		}
		return name;
	}
}
