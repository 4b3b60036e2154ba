/*
 * Adapts KWSdk's exit-confirmed callback to the game's exit listener by reporting onSDKExit(true).
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.util.Log;

import com.obrario.newsdk.interf.ExitGameCallback;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitCallback implements ExitGameCallback {

	private final SFOnlineExitListener listener;

	/**
	 * Only the listener is kept; the ExiterImpl argument is not stored.
	 */
	ExitCallback(ExiterImpl exiterImpl, SFOnlineExitListener exitListener) {
		this.listener = exitListener;
	}

	@Override
	public final void destroyBeforeExit() {
		listener.onSDKExit(true);
		Log.e("9665yx", "exit success");
	}
}
