/*
 * Receives KWSdk's init result and passes it to the listener stored in InitListenerFactory, as
 * onResponse("success", "Initsuccess") or onResponse("fail", "Initfail"). Both paths notify only
 * when ActivityStubImpl.isClassAvailable passes and a listener is registered; otherwise the result
 * is dropped.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.app.Activity;
import android.util.Log;

import com.obrario.newsdk.interf.KWSdkInitCallback;

final class InitCallback implements KWSdkInitCallback {
	InitCallback(ActivityStubImpl activityStubImpl, Activity activity) {
		this.activityStub = activityStubImpl;
		this.activity = activity;
	}

	private final Activity activity;
	private ActivityStubImpl activityStub;

	@Override
	public final void OnSuccess() {
		// A listener registered after init completes is never told this result, because nothing
		// repeats the call.
		if (ActivityStubImpl.isClassAvailable(activity)) {
			if (InitListenerFactory.getInitListener() != null) {
				InitListenerFactory.getInitListener().onResponse("success","Initsuccess");
				Log.e("9665yx", "初始化成功");
			}
		}
	}

	@Override
	public final void OnFailed() {
		if (ActivityStubImpl.isClassAvailable(activity)) {
			if (InitListenerFactory.getInitListener() != null) {
				InitListenerFactory.getInitListener().onResponse("fail","Initfail");
				Log.e("9665yx", "初始化失败");
			}
		}
	}
}
