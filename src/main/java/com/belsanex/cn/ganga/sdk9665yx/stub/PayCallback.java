/*
 * Reports a KWSdk payment outcome to the payCallback of the PayInfo that ChargerImpl currently
 * holds. Cancel is reported through onFailed, like failure, but with the message "PayCancel".
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.util.Log;

import com.obrario.newsdk.interf.KWSdkGamePayCallback;

final class PayCallback implements KWSdkGamePayCallback {
	PayCallback(ChargerImpl chargerImpl) {
		this.charger = chargerImpl;
	}

	private ChargerImpl charger;

	@Override
	public final void OnPaySuccess() {
		Log.e("sfwarning", "kwPay==onSuccess");
		// charger.payInfo is read when the callback fires, so a newer pay on the same ChargerImpl
		// would receive this result.
		if (charger.payInfo.payCallback != null) {
			charger.payInfo.payCallback.onSuccess("PaySuccess");
		}
	}

	@Override
	public final void OnPayFailed() {
		Log.e("sfwarning", "kwPay==onFailure");
		if (charger.payInfo.payCallback != null) {
			charger.payInfo.payCallback.onFailed("PayFailure");
		}
	}

	@Override
	public final void OnPayCancel() {
		Log.e("sfwarning", "kwPay==onCancel");
		if (charger.payInfo.payCallback != null) {
			charger.payInfo.payCallback.onFailed("PayCancel");
		}
	}
}
