/*
 * Bridges Activity lifecycle calls onto KWSdk. onCreate starts KWSdk with the settings from
 * SdkConfig and an InitCallback that reports the result, and onDestroy tears KWSdk down. The other
 * hooks either do nothing or only log. isClassAvailable is a class-presence probe that
 * InitCallback runs before notifying the registered init listener.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obrario.newsdk.out.KWSdk;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.sdk9665yx.config.SdkConfig;

/**
 * 9665yxSdk 调用的具体实现
 * 
 */
public final class ActivityStubImpl implements IActivityStub {

	/**
	 * Byte form of the class name that isClassAvailable tries to load through the activity's class
	 * loader.
	 */
	private final static byte[] probeClassBytes = { 99, 111, 109, 46, 115, 110,
			111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103,
			97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115,
			116, 101, 110, 101, 114 };

	@Override
	public final void applicationInit(Activity context) {
	}

	@Override
	public final void onCreate(Activity activity) {
		// Any sdkMode other than 1 gives true; for example, sdkMode 0 makes mode true.
		boolean mode = SdkConfig.getInstance().sdkMode != 1;
		// Each getInstance call returns the same cached SdkConfig after the first, so all three
		// arguments come from one load.
		KWSdk.getInstance().init(activity, SdkConfig.getInstance().appId,
				SdkConfig.getInstance().appSecret, mode, new InitCallback(this, activity));
	}

	@Override
	public final void onDestroy(Activity activity) {
		Log.e("9665yx", "onDestroy");
		KWSdk.getInstance().destroy();
	}

	@Override
	public final void applicationDestroy(Activity finalActivity) {
	}

	@Override
	public final void onRestart(Activity activity) {
		Log.e("9665yx", "onRestart");
	}

	@Override
	public final void onResume(Activity finalActivity) {
	}

	@Override
	public final void onStop(Activity activity) {
		Log.e("9665yx", "onStop");
	}

	@Override
	public final void onPause(Activity finalActivity) {
	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public final void onNewIntent(Intent intent) {
	}

	/**
	 * loadClass throws rather than returning null when the class is absent. In that case the
	 * warning is logged and false is returned, so InitCallback skips notifying the init listener.
	 */
	static boolean isClassAvailable(Activity context) {
		boolean available = false;
		try {
			Class<?> clazz = context.getClassLoader().loadClass(IUtils.bytesToString(probeClassBytes));
			if (clazz != null) {
				available = true;
			}
		} catch (Exception e) {
			Log.w("9665yx", IUtils.bytesToString(probeClassBytes) + " not found");
		}
		return available;
	}

}
