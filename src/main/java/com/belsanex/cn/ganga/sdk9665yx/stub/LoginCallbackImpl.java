/*
 * Turns KWSdk's login result into calls on the game's login listener. On success it builds an
 * SFOnlineUser from the uid and a value derived from the token.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.app.Activity;
import android.util.Log;

import com.obrario.newsdk.interf.LoginCallback;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginCallbackImpl implements LoginCallback {
	LoginCallbackImpl(UserManagerImpl userManagerImpl,Activity activity) {
		this.activity=activity;
	}

	private final Activity activity;

	@Override
	public final void loginSuccess(String usernames, String uid, String token) {
		// The token's default-charset bytes are URL-safe Base64 encoded, then suffixed with
		// "_V104". uid fills both id arguments of createUser.
		String sign=Base64.encodeBase64URLSafeString(token.getBytes());
		SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, uid, uid,sign+"_V104");
		// userListener is not null-checked here, so setUserListener must run before a login result
		// arrives.
		UserManagerImpl.userListener.onLoginSuccess(user, "LoginSuccess");
		Log.e("9665yx", "kwlogin==onSuccess");
		
	}

	@Override
	public final void loginFailed() {
		UserManagerImpl.userListener.onLoginFailed("loginfail", "loginFail");
		Log.e("9665yx", "kwlogin==onfailure");
	}
}
