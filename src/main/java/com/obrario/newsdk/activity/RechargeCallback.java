/*
 * Reacts to the outcome of a payment started from RechargeActivity. Success shows a toast, sets
 * UserCenterActivity.needReload so balances are fetched on its next onResume, and closes the
 * screen. Failure only shows a toast, and cancel shows the activity's result dialog.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.PayCallback;
import com.obrario.newsdk.util.ToastUtil;

/**
 *@ClassName: RechargeCallback 
 */
class RechargeCallback implements PayCallback {
	final RechargeActivity activity;
	RechargeCallback(RechargeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess() {
		ToastUtil.show("充值成功");
		UserCenterActivity.needReload = true;
		activity.finish();
	}

	@Override
	public void onFail() {
		ToastUtil.show("充值失败");
	}

	@Override
	public void onCancel() {
		activity.showResultDialog();
	}

	@Override
	public void onStart() {
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
		}
	}
}
