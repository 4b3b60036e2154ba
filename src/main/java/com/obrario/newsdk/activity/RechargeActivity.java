/*
 * Lets the user buy coupons. The user picks an amount from a grid or types one, then chooses a
 * payment channel from up to three radio buttons. The pay button's label is recomputed from the
 * amount and the optional discount on each edit. checkInput validates the amount and the
 * per-channel limits. submitPay then shows a shared loading dialog and calls
 * ApiClient.createKwbOrder with orderCallback, and later steps go through package-visible methods
 * such as startAlipay and showResultDialog. A result from onActivityResult either finishes the
 * screen and flags the user center to reload, or shows the result dialog.
 */
package com.obrario.newsdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obrario.newsdk.adapter.CouponAdapter;
import com.obrario.newsdk.adapter.PayItemHolder;
import com.obrario.newsdk.bean.PayMsgInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.callback.PayCallback;
import com.obrario.newsdk.helper.PackageChecker;
import com.obrario.newsdk.util.ActivityManagerUtil;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.DensityUtil;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.TipUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.widget.MyGridView;
import com.obrario.newsdk.widget.ServiceDialog;

public class RechargeActivity extends BaseCenterActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    static final String TAG = RechargeActivity.class.getSimpleName();

    /**
     * Channel code sent with the order. onCheckedChanged maps radio index 0, 1 and 2 to 20, 14 and
     * 17, and 20 is the default for index 0.
     */
    int payType = 20;
    /**
     * Read from preferences with a default of "1". When it is "1", onActivityResult ignores
     * results and amounts over 2000 are refused for payType 14.
     */
    String whichWx;

    private ServiceDialog serviceDialog;
    private TextView balanceText;
    private MyGridView gridView;
    private EditText moneyInput;
    private RadioGroup payWayGroup;
    private TextView moreWayText;
    Button payButton;

    /**
     * Comes from the launching intent. Null is treated as "0" when counting coupons, and submitPay
     * applies a discount only when the value is neither null nor "0".
     */
    String discount;
    /**
     * The highlighted grid cell. When it is null, the first grid cell is the one deselected.
     */
    private PayItemHolder selectedHolder;
    private Dialog progressDialog;
    private CouponAdapter couponAdapter;

    private TextView contactText;
    private TextView officialUrlText;

    Dialog loadingDialog;

    /**
     * Set in initView when the matching PayMsgInfo status is "1". These flags decide which option
     * is shown first and which options showMoreWays reveals.
     */
    private boolean alipayEnabled;
    private boolean weixinEnabled;
    private boolean yinglianEnabled;
    private boolean wftEnabled;

    PayCallback payCallback = new RechargeCallback(this);

    private TextWatcher moneyWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit clears the grid highlight, because a typed amount no longer matches a cell.
            if (selectedHolder == null) {
                selectedHolder = (PayItemHolder) gridView.getChildAt(0).getTag();
            }
            selectedHolder.deselect();
            selectedHolder = null;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Parsing fails for empty, non-numeric or oversized text. In that case the toast is
            // shown and 0 is used, so deleting every digit gives the coupon count for "0".
            int money = 0;
            try {
                money = Integer.parseInt(s.toString());
            } catch (Exception e) {
                ToastUtil.show("当前输入不合法！");
                money = 0;
            }
            String discountMoney = discount;
            if (discountMoney == null) {
                discountMoney = "0";
            }
            int coupon = ToastUtil.getCouponCount(money + "", discountMoney);
            payButton.setText("立即充值（到账" + coupon + "券）");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private LoggingCallback orderCallback = new RechargeOrderCallback(this, "充值优惠劵订单");

    /**
     * 选择支付方式
     *
     * @param index
     */
    private void selectPayWay(int index) {
        // index must be 0 to 2. Checking the button fires onCheckedChanged, which sets payType and
        // the title.
        RadioButton payWay = (RadioButton) payWayGroup.getChildAt(index);
        switch (index) {
            case 0:
                setPayWayText("支付宝", payWay);
                break;
            case 1:
                setPayWayText("微信", payWay);
                break;
            case 2:
                setPayWayText("银联", payWay);
                break;
        }
        payWay.setChecked(true);
    }

    /**
     * 设置余额文字
     *
     * @param text  余额文本控件
     * @param money 余额
     */
    private void setBalance(TextView text, String money) {
        String ticketStr = "余额:￥" + money + " 优惠券";
        int length = money.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(ticketStr);
        int fontSize = DensityUtil.toPx(this, 19.0F);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fontSize);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        // "余额:￥" is four characters long, so the span from 3 to length + 4 covers the currency
        // sign and the amount. For example, money "25" gives a span from 3 to 6, which is "￥25".
        ssb.setSpan(ass, 3, length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(fcs, 3, length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(ssb);

    }

    private void setPayWayText(String payWayStr, RadioButton payWay) {
        // The name is followed by the two characters "充值", so colorStart lands on the opening
        // bracket and the four characters "（推荐）" get the style. For a three-character name the
        // span runs from 5 to 9, the end of the string.
        int colorStart = 2 + payWayStr.length();
        int colorEnd = colorStart + 4;
        SpannableStringBuilder style = new SpannableStringBuilder(payWayStr + "充值（推荐）");
        int fontSize = DensityUtil.toPx(this, 13.0F);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(fontSize);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        style.setSpan(ass, colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(fcs, colorStart, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payWay.setText(style);
    }

    /**
     * Not called in this class. It requests a sign for the order and passes the reply to
     * AlipayCallback.
     */
    final void startAlipay(String payName, String price, String payBody, String orderNumber) {
        ApiClient.getAlipaySign(payName, price, payBody, orderNumber, new AlipayCallback(this, "调起支付宝"));
    }

    private void initView() {
        initTitle("支付宝充值");

        balanceText = (TextView) findViewById(ResourceUtil.getIdId("tv_ar_left_money"));
        gridView = (MyGridView) findViewById(ResourceUtil.getIdId("mgv_ar"));
        moneyInput = (EditText) findViewById(ResourceUtil.getIdId("et_ar_pay_money"));
        payWayGroup = (RadioGroup) findViewById(ResourceUtil.getIdId("rg_ar_choose_pay_way"));
        moreWayText = (TextView) findViewById(ResourceUtil.getIdId("tv_ar_more_way"));
        payButton = (Button) findViewById(ResourceUtil.getIdId("bt_ar_pay_now"));
        contactText = (TextView) findViewById(ResourceUtil.getIdId("tv_contact_serve"));
        officialUrlText = (TextView) findViewById(ResourceUtil.getIdId("tv_offical_url"));

        String couponBalance = PreferenceUtil.getString(this, "yhq", "0");
        setBalance(balanceText, couponBalance);
        couponAdapter = new CouponAdapter(this, discount);
        gridView.setAdapter(couponAdapter);

        // This text is set before the watcher is registered below, so it does not clear the grid
        // highlight. That is why the button label is set by hand further down.
        moneyInput.setText("10");
        moneyInput.requestFocusFromTouch();

        gridView.setOnItemClickListener(this);
        moneyInput.setOnClickListener(this);
        moneyInput.addTextChangedListener(moneyWatcher);
        moreWayText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        contactText.setOnClickListener(this);
        officialUrlText.setOnClickListener(this);
        // The group listener is registered before selectPayWay runs below, so the button it checks
        // also sets payType and the title.
        payWayGroup.setOnCheckedChangeListener(this);

        int coupon = ToastUtil.getCouponCount("10", discount == null ? "0" : discount);
        payButton.setText("立即充值（到账" + coupon + "券）");

        whichWx = PreferenceUtil.getString(this, "whichWx", "1");

        PayMsgInfo payMsgInfo = PreferenceUtil.getPayMsgInfo(this);
        if ("1".equals(payMsgInfo.getAlipay_status())) {
            alipayEnabled = true;
        }
        if ("1".equals(payMsgInfo.getJh_weixin_status())) {
            weixinEnabled = true;
        }
        if ("1".equals(payMsgInfo.getJh_yinglian_status())) {
            yinglianEnabled = true;
        }
        if ("1".equals(payMsgInfo.getWft_status())) {
            wftEnabled = true;
        }
        // Only the first enabled channel, in this order, stays visible. If no status is "1", all
        // three options stay visible, none is checked and payType stays 20.
        if (alipayEnabled) {
            payWayGroup.getChildAt(1).setVisibility(View.GONE);
            payWayGroup.getChildAt(2).setVisibility(View.GONE);
            selectPayWay(0);
        } else if (weixinEnabled || wftEnabled) {
            payWayGroup.getChildAt(0).setVisibility(View.GONE);
            payWayGroup.getChildAt(2).setVisibility(View.GONE);
            selectPayWay(1);
        } else if (yinglianEnabled) {
            payWayGroup.getChildAt(0).setVisibility(View.GONE);
            payWayGroup.getChildAt(1).setVisibility(View.GONE);
            selectPayWay(2);
        }
    }

    /**
     * 提交支付
     *
     * @param chargeStr
     */
    private void submitPay(String chargeStr) {
        String discountMoney = "0";
        boolean isDiscount = false;
        // discountMoney stays "0" and isDiscount stays false unless a non-zero discount came with
        // the intent.
        if (discount != null && !"0".equals(discount)) {
            isDiscount = true;
            discountMoney = ToastUtil.calculateDiscount(chargeStr, discount);
        }
        LogUtil.print(TAG, "是否有折扣--" + isDiscount);
        // The dialog is built once and reused. orderCallback dismisses it when the order fails;
        // after that payCallback, a failed Alipay sign request or the WFT result does.
        if (loadingDialog == null) {
            showLoading();
        } else {
            loadingDialog.show();
        }

        // payType is sent as its decimal string, for example "20".
        ApiClient.createKwbOrder(this, chargeStr, isDiscount, discountMoney, payType + "", "充值优惠券", orderCallback);
    }

    private void checkInput() {
        // Repeated taps within ClickUtil's interval are dropped before any validation.
        if (ClickUtil.isFastClick()) {
            return;
        }
        String money = moneyInput.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show("请选择或输入充值额度！");
            return;
        } else {

            try {
                if (Integer.parseInt(money) <= 0) {
                    ToastUtil.show("充值额度必须大于0！");
                    return;
                }
            } catch (NumberFormatException e) {
                // More digits than fit an int.
                ToastUtil.show("当前输入不合法！");
                return;
            }
            // For payType 14 the package com.tencent.mm must be installed, and amounts over 2000
            // are refused only when whichWx is "1". For example, 2500 with payType 17 shows the
            // limit dialog and sends no order, while 2000 goes through.
            if (payType == 14) {
                if (!PackageChecker.isInstalled(this, "com.tencent.mm")) {
                    ToastUtil.show("微信未安装！");
                    return;
                } else {
                    if (Integer.parseInt(money) > 2000 && "1".equals(whichWx)) {
                        DialogUtil.showLimitDialog(this);
                        return;
                    }
                }
            }
            if (payType == 17 && Integer.parseInt(money) > 2000) {
                DialogUtil.showLimitDialog(this);
                return;
            }
            submitPay(money);
        }
    }

    private void showLoading() {
        // The layout is put on the window after show(), replacing the builder's default content.
        // Because the dialog is not cancelable, Back cannot close it while an order is pending.
        loadingDialog = new AlertDialog.Builder(this, ResourceUtil.getStyleId("FloatDlg")).show();
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setContentView(ResourceUtil.getLayoutId("dialog_loading"));
    }

    private void showMoreWays() {
        // Reveals only the enabled channels, so disabled ones stay hidden. The link then hides
        // itself, so it works once.
        if (alipayEnabled) {
            payWayGroup.getChildAt(0).setVisibility(View.VISIBLE);
        }
        if (weixinEnabled || wftEnabled) {
            payWayGroup.getChildAt(1).setVisibility(View.VISIBLE);
        }
        if (yinglianEnabled) {
            payWayGroup.getChildAt(2).setVisibility(View.VISIBLE);
        }
        moreWayText.setVisibility(View.GONE);
    }

    /**
     * Package-visible helpers that this class never calls. getSdkVersion builds a new PayTask on
     * each call.
     */
    final String getSignType() {
        return "sign_type=\"RSA\"";
    }

    final String getSdkVersion() {
        PayTask payTask = new PayTask(this);
        return payTask.getVersion();
    }

    final void showResultDialog() {
        // Created on the first call and reused after that, with later calls only showing it again.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(this, true);
        } else {
            progressDialog.show();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the input field's window token. Called from onDestroy so the keyboard does not stay
        // open.
        imm.hideSoftInputFromWindow(moneyInput.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, and so are all results while whichWx is "1". Otherwise
        // the loading dialog from submitPay is dismissed and the "resultCode" extra is compared
        // with "success", ignoring case.
        if (data == null) {
            return;
        }
        if ("1".equals(whichWx)) {
            return;
        }
        loadingDialog.dismiss();
        String payResult = data.getExtras().getString("resultCode");
        if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
            TipUtil.show("威富通-支付成功");
            // Flags the user center to reload, then closes this screen.
            UserCenterActivity.needReload = true;
            finish();
        } else {
            TipUtil.show("威富通-未支付");
            showResultDialog();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View view = group.findViewById(checkedId);
        // The checked button's position in the group, not its id, picks the channel. The child
        // order must therefore match the indexes used in selectPayWay and initView.
        int index = group.indexOfChild(view);
        switch (index) {
            case 0:
                payType = 20;
                titleText.setText("支付宝充值");
                break;
            case 1:
                payType = 14;
                titleText.setText("微信充值");
                break;
            case 2:
                payType = 17;
                titleText.setText("银联充值");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == moneyInput) {
            // Tapping the amount field clears the grid highlight. When no cell is recorded as
            // selected, the first cell is deselected instead.
            if (selectedHolder == null) {
                PayItemHolder firstItem = (PayItemHolder) gridView.getChildAt(0).getTag();
                firstItem.deselect();
            } else {
                selectedHolder.deselect();
            }
        } else if (v == moreWayText) {
            showMoreWays();
        } else if (v == payButton) {
            checkInput();
        } else if (v == contactText) {
            // Created on the first tap and reused after that.
            if (serviceDialog == null) {
                serviceDialog = new ServiceDialog(this);
            }
            serviceDialog.show();
        } else if (v == officialUrlText) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamesite.example")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which passes it to the adapter and uses it for the first
        // button label.
        discount = getIntent().getStringExtra("discount");
        setContentView(ResourceUtil.getLayoutId("activity_recharge"));
        ActivityManagerUtil.addActivity(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid items are amount strings, and each cell keeps its holder in the view tag.
        String money = (String) parent.getItemAtPosition(position);
        PayItemHolder holder = (PayItemHolder) view.getTag();
        if (selectedHolder == null) {
            PayItemHolder firstHolder = (PayItemHolder) gridView.getChildAt(0).getTag();
            firstHolder.deselect();
        } else {
            // Tapping the cell that is already selected changes nothing.
            if (selectedHolder == holder) {
                return;
            } else {
                selectedHolder.deselect();
            }
        }
        // setText runs moneyWatcher, which recomputes the coupon count on the button and clears
        // the selection, so the tapped cell is selected after it.
        moneyInput.setText(money);
        holder.select();
        selectedHolder = holder;

    }
}
