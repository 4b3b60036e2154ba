/*
 * Fills the login screen's password field from saved users as the account name is typed. After
 * each edit it looks the text up through the activity's userDao and writes that user's stored
 * password, or clears the field when the text is empty or no user matches.
 */
package com.obrario.newsdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.util.LogUtil;

class LoginAccountWatcher implements TextWatcher {

    final CommonLoginActivity activity;

    LoginAccountWatcher(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.log("CommonLoginActivity", "---" + s);
        if (TextUtils.isEmpty(s)) {
            activity.passwordText.setText("");
            return;
        }
        User userEntity = activity.userDao.getUserByName(s.toString());
        if (userEntity != null) {
            activity.passwordText.setText(userEntity.getPassword());
        } else {
            activity.passwordText.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
