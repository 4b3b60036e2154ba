/*
 * Relays payment events to the game's pay callback on KWSdk and to the GamePayActivity. Success
 * flags the user center for reload when a voucher was used, then closes the activity. Failure only
 * reports, cancel shows the activity's cancel dialog, and start dismisses the pay dialog.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.PayCallback;
import com.obrario.newsdk.out.KWSdk;

class GamePayListener implements PayCallback {
	final GamePayActivity activity;

	GamePayListener(GamePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// 如果刚才是使用的代金券，则需要刷新用户信息
		if (activity.discountFlag) {
			activity.discountFlag = false;
			UserCenterActivity.needReload = true;
		}
		KWSdk.getInstance().getKWSdkGamePayCallback().OnPaySuccess();
		activity.finish();
	}

	@Override
	public void onFail() {
		KWSdk.getInstance().getKWSdkGamePayCallback().OnPayFailed();
	}

	@Override
	public void onCancel() {
		activity.showCancelDialog();
	}

	@Override
	public void onStart() {
		if (null != activity.payDialog) {
			activity.payDialog.dismiss();
		}
	}
}
