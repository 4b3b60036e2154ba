/*
 * Receives KWSdk's role-report result and only logs it; the ExtendImpl argument is ignored and
 * nothing reaches the game.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.util.Log;

import com.obrario.newsdk.interf.RoleInfoCallback;

final class RoleCallback implements RoleInfoCallback {
	RoleCallback(ExtendImpl extendImpl) {
	}

	@Override
	public final void OnSuccess() {
		Log.e("sfwarning", "getRoleInfo success");
	}

	@Override
	public final void OnFailed(String paramStatus) {
		Log.e("sfwarning", "getToRoleInfo failed" + paramStatus);
	}
}
