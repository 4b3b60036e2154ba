/*
 * Handles the server's answer to a pay-order request for GamePayActivity. On error it dismisses
 * the pay dialog and shows a toast chosen by network state. On success it rebuilds the signed
 * order string and runs PayAsyncTask with it and the activity's payCallback.
 */
package com.obrario.newsdk.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.pay.PayAsyncTask;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.TipUtil;
import com.obrario.newsdk.util.ToastUtil;

class GamePayAlipayCallback extends LoggingCallback {
	final GamePayActivity activity;

	GamePayAlipayCallback(GamePayActivity activity, String msg) {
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
		if (NetworkUtil.isConnected(activity)) {
			ToastUtil.show("调起支付宝异常！");
		} else {
			ToastUtil.show("网络异常！");
		}
	}

	@Override
	public void onSuccess(String result) {
		TipUtil.showTip("调起支付宝成功！");

		/**
		 * 这里开始拼接订单
		 */
		String signStr = result.trim();
		// For "a=1&sign_type=RSA&sign=XYZ", content is "a=1", because the - 1 drops the '&', and
		// sign is "XYZ". The result has to hold sign_type=, or indexOf gives -1 and substring
		// throws.
		String content = signStr.substring(0, signStr.indexOf("sign_type=") - 1);
		String sign = signStr.substring(signStr.indexOf("sign=") + 5, signStr.length());
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// For that example this gives a=1&sign="<XYZ URL-encoded>"& followed by getSignType(),
		// with the sign wrapped in quotes.
		String orderInfo = new StringBuilder().append(content)
				.append("&sign=\"").append(sign).append("\"&")
				.append(activity.getSignType()).toString();
		LogUtil.debugMessage(orderInfo);
		// 开启异步任务，调起支付宝
		new PayAsyncTask(activity, activity.payCallback)
				.execute(orderInfo);

	}

}
