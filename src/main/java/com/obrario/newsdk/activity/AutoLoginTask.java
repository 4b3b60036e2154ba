package com.obrario.newsdk.activity;

import com.obrario.newsdk.util.ApiClient;

/**
 *@ClassName: AutoLoginTask 
 */
class AutoLoginTask implements Runnable {
	/**
	 * Runs auto-login with the activity's saved account and keeps the pending request in
	 * activity.loginRequest.
	 */
	final AutoOrQuickLoginActivity activity; 
	AutoLoginTask(AutoOrQuickLoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loginRequest = ApiClient.autoLogin(activity, activity.account.getUsername(), activity.account.getPassword(), true);
	}
}
