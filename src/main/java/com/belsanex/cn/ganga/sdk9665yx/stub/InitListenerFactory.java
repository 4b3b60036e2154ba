/*
 * Keeps the game's init listener in a static field so InitCallback can reach it without a
 * reference to this object.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public class InitListenerFactory implements IInitListener {
	/**
	 * Static, so the last setInitListener call on any instance wins; it stays null until the first
	 * call.
	 */
	private static SFOnlineInitListener mInitListener = null;

	@Override
	public void setInitListener(Context context, SFOnlineInitListener initListener) {
		mInitListener = initListener;
	}

	public static SFOnlineInitListener getInitListener() {
		return mInitListener;
	}
}
