/*
 * Implements payments. pay and charge record the Activity and PayInfo, set isCharge, and ask the
 * base Charger to create an order with this object as the DoAfter. After the order is created,
 * startGamePay converts the price to a whole amount and opens KWSdk's payment with a PayCallback.
 * That callback reports back through the stored payInfo.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.app.Activity;
import android.content.Context;

import com.obrario.newsdk.out.KWSdk;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;

import java.math.BigDecimal;

/**
 * 9665yx计费实现
 * 
 */
public final class ChargerImpl extends Charger implements DoAfter {

	private Activity activity;

	@Override
	public final void pay(Context context, PayInfo payInfo) {
		// The context must be an Activity; any other Context fails this cast with
		// ClassCastException.
		activity = (Activity) context;
		payInfo.isCharge = false;
		// Stored before createOrder because afterSuccess, afterFailed and PayCallback all read
		// this field. A later pay or charge call replaces it.
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}


	@Override
	public final void charge(Context context, PayInfo payInfo) {
		activity = (Activity) context;
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	/**
	 * Package-private so PayCallback can reach payCallback.
	 */
	PayInfo payInfo;

	@Override
	public final void afterFailed(String consumerOrderId, Exception exception) {
		// Only the consumer order id is forwarded, not the exception. Nothing happens when no
		// payCallback was set.
		if (payInfo.payCallback != null)
			payInfo.payCallback.onFailed(consumerOrderId);
	}

	@Override
	public final void afterSuccess(SFOrder order) {

		// Both branches call startGamePay, so isCharge does not change the payment path here.
		if (payInfo.isCharge) {
			// 充值
			startGamePay(order);
		} else {
			// 直接购买
			startGamePay(order);
		}

	}

	/**
	 * @param order 已创建的订单
	 */
	private void startGamePay(SFOrder order) {
		// intValue drops any fraction of the yuan amount; for example, 19.5 is sent to gamePay as
		// "19".
		int number = SFMoney.createFromRMBFen(new BigDecimal(payInfo.unitPrice)).multiply(new BigDecimal(payInfo.defaultCount)).valueOfRMBYuan()
				.intValue();
		KWSdk.getInstance().gamePay(activity, payInfo.itemName, order.orderId,
				Integer.toString(number),
				new PayCallback(this));
	}

	
}
