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
		String trim = result.trim();
		String substring = trim.substring(0, trim.indexOf("sign_type=") - 1);
		String sign = trim.substring(trim.indexOf("sign=") + 5, trim.length());
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String serverResult = new StringBuilder().append(substring)
				.append("&sign=\"").append(sign).append("\"&")
				.append(activity.getSignType()).toString();
		LogUtil.debugMessage(serverResult);
		// 开启异步任务，调起支付宝
		new PayAsyncTask(activity, activity.radioCheckCallback)
				.execute(serverResult);

	}

}
