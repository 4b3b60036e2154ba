/*
 * Adapts KWSdk's cancel-exit callback to the game's exit listener, reporting onSDKExit(false) when
 * the exit dialog is dismissed.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.util.Log;

import com.obrario.newsdk.interf.CancelExitGameCallback;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class CancelExitCallback implements CancelExitGameCallback {

	private final SFOnlineExitListener listener;

	/**
	 * The ExiterImpl argument is not stored; ExiterImpl only builds this object with a non-null
	 * listener.
	 */
	CancelExitCallback(ExiterImpl exiterImpl, SFOnlineExitListener exitListener) {
		this.listener = exitListener;
	}

	@Override
	public final void cancelExit() {
		listener.onSDKExit(false);
		Log.e("9665yx", "exit cancel");
	}
}
