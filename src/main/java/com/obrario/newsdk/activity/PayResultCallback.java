/*
 * Handles the reply to a pay-result query for GamePayActivity and reports the outcome to the
 * game's pay callback on KWSdk. On result 1 it records payResult 1; if a voucher was used it also
 * flags the user center for reload and stores the new amount in preferences. Any other result, or
 * a request error while connected, reports failure. Together with GamePayTimeoutTask, it closes
 * the pay dialog only once both the result and the delay are in.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.KWBPayResultInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.TipUtil;
import com.obrario.newsdk.util.ToastUtil;

class PayResultCallback extends LoggingCallback {
	final GamePayActivity activity;

	PayResultCallback(GamePayActivity activity, String msg) {
		super(msg);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		if (activity.payDialog != null) {
			activity.payDialog.dismiss();
		}
		activity.discountFlag = false;
		// 显示错误信息
		if (NetworkUtil.isConnected(activity)) {
			TipUtil.showTip("异常支付失败！");
			LogUtil.error("GamePayActivity", error.toString());
			KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
		} else {
			ToastUtil.show("网络异常！");
		}
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.debug("GamePayActivity", result);
		// Set before the check at the end: GamePayTimeoutTask sets delayPassed and checks
		// resultArrived, while this sets resultArrived and checks delayPassed, so whichever runs
		// second closes the dialog.
		activity.resultArrived = true;
		KWBPayResultInfoRes payResultRes = new Gson().fromJson(result,
				KWBPayResultInfoRes.class);
		if (1 == payResultRes.getResult()) {
			activity.payResult = 1;
			// 如果刚才是使用的代金券，则需要刷新用户信息
			if (activity.discountFlag) {
				activity.discountFlag = false;
				UserCenterActivity.needReload = true;
				// 更新SharedPreferences中的信息
				PreferenceUtil.put(activity, "amount",
						payResultRes.getUserinfo().getAmount());
			}
			KWSdk.getInstance().getKWSdkGamePayCallback().OnPaySuccess();
		} else {
			activity.discountFlag = false;
			ToastUtil.show(payResultRes.getError());
			KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
		}
		if (activity.delayPassed && activity.payDialog != null) {
			activity.payDialog.dismiss();
			if (1 == activity.payResult) {
				DialogUtil.showPaySuccessDialog(activity);
			}
		}
	}
}
