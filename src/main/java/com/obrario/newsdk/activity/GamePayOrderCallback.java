/*
 * Handles the reply to an order-creation request and starts the payment chosen by
 * GamePayActivity's payType. The reply is parsed with Gson. On result 1 the order's time, id,
 * price and body go to PaymentManager, WeChatPay or the activity's startAlipay, depending on
 * payType and whichWx. A failed request or any other result dismisses the pay dialog and shows a
 * toast; a non-1 result also clears discountFlag.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.pay2.PaymentManager;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.TipUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.WeChatPay;

class GamePayOrderCallback extends LoggingCallback {
	final GamePayActivity activity;

	GamePayOrderCallback(GamePayActivity activity, String msg) {
		super(msg);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		if (activity.payDialog != null) {
			activity.payDialog.dismiss();
		}
		// 显示错误信息
		if (!NetworkUtil.isConnected(activity)) {
			ToastUtil.show("网络异常！");
		} else {
			ToastUtil.show("获取订单异常！");
		}
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.debug("GamePayActivity", result);
		OrderInfoRes orderInfoRes = new Gson().fromJson(result,
				OrderInfoRes.class);
		if (1 == orderInfoRes.getResult()) {
			OrderInfo orderInfo = orderInfoRes.getUserinfo();
			// The price string is parsed as a whole number and multiplied by 100, so "6" becomes
			// 600; a price such as "6.5" makes parseInt throw NumberFormatException.
			int price = Integer.parseInt(orderInfo.getPrice()) * 100;
			switch (activity.payType) {
			case 14:
				TipUtil.showTip("1".equals(activity.whichWx) ? "使用聚合微信"
						: "使用威富通微信");
				// A whichWx of "1" sends the order through PaymentManager with code "13"; any
				// other value, null included, goes to WeChatPay directly.
				if ("1".equals(activity.whichWx)) {

					new PaymentManager(activity, activity.payCallback,
							orderInfo.getOrder_time()+"000", orderInfo.getId(),
							"游戏消费",
							String.valueOf(price), orderInfo.getBody()).pay(
									"13");
				} else {
					WeChatPay wxPay = new WeChatPay(
							activity, orderInfo.getId(),
							"游戏消费", String.valueOf(price),
							orderInfo.getBody());
					wxPay.pay();
				}
				break;
			case 20:
				// This branch passes the unscaled price string from the order, while the other
				// branches pass the price times 100.
				activity.startAlipay("游戏消费",
						orderInfo.getPrice(), orderInfo.getBody(),
						orderInfo.getId());
				LogUtil.debug("GamePayActivity", "支付宝版本号：" + activity.getSdkVersion());
				break;

			case 17:
				
				new PaymentManager(activity, activity.payCallback,
						orderInfo.getOrder_time()+"000", orderInfo.getId(),
						"游戏消费",
						String.valueOf(price), orderInfo.getBody()).pay(
								"11");
				break;
			// An unmatched payType starts no payment and leaves any open pay dialog showing.
			default:
				break;
			}
		} else {
			if (activity.payDialog != null) {
				activity.payDialog.dismiss();
			}
			activity.discountFlag = false;
			ToastUtil.show(orderInfoRes.getError());
		}
	}
}
