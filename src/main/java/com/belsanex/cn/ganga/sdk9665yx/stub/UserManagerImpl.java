/*
 * Handles login. login opens KWSdk's login flow with a LoginCallbackImpl, and results reach the
 * game through the static userListener set by setUserListener. The class also implements
 * SFOnlineLoginListener itself, forwarding each call to userListener when one is set. logout does
 * not call KWSdk; it only notifies the listener.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.app.Activity;

import com.obrario.newsdk.out.KWSdk;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * 9665yx登录管理实现
 */
public final class UserManagerImpl implements IUserManager,
		SFOnlineLoginListener {

	@Override
	public final void login(Activity finalActivity, Object extra) {
		KWSdk.getInstance().judgeToLogin(finalActivity,
				new LoginCallbackImpl(this, finalActivity));
	}

	@Override
	public final void logout(Activity finalActivity, Object extra) {
		onLogout(extra);
	}

	/**
	 * Static and package-private so LoginCallbackImpl can read it; every setUserListener call
	 * replaces it for all instances.
	 */
	static SFOnlineLoginListener userListener;

	@Override
	public final void setUserListener(Activity currentActivity, SFOnlineLoginListener listener) {
		userListener=listener;
	}

	@Override
	public final void onLogout(Object extra) {
		if (userListener != null)
			userListener.onLogout(extra);

	}

	@Override
	public final void onLoginSuccess(SFOnlineUser user, Object extra) {
		if (userListener != null)
			userListener.onLoginSuccess(user, extra);
	}

	@Override
	public final void onLoginFailed(String des, Object extra) {
		if (userListener != null)
			userListener.onLoginFailed(des, extra);

	}

}
