/*
 * Runs once the pay-waiting delay is over: it marks the delay as passed and, if the pay result has
 * already arrived, dismisses the pay dialog and shows the success dialog when payResult is 1.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.util.DialogUtil;

class GamePayTimeoutTask implements Runnable {

	final GamePayActivity activity;

	GamePayTimeoutTask(GamePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.delayPassed = true;
		if (activity.resultArrived && activity.payDialog != null) {
			activity.payDialog.dismiss();
			if (1 == activity.payResult) {
				DialogUtil.showPaySuccessDialog(activity);
			}
		}
	}
}
