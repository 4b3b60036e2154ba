package com.obrario.newsdk.util;

import org.xutils.x;

/**
 * After a password change the saved session is dropped and auto-login is turned off,
 * so the next game login asks again.
 */
class PasswordChangeHandler {

    static void onPasswordChanged() {
        PreferenceUtil.put(x.app(), "sessionid", null);
        PreferenceUtil.setAutoLogin(x.app(), false);
    }
}
