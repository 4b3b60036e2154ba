/*
 * Handles the reply to a password recovery request made with a phone number. On result 1 it
 * updates the saved password in preferences and in UserDao, but only when a username is already
 * stored. It then sets a result carrying an account identifier and finishes the activity. Any
 * other result shows the server's error. A transport failure shows a toast with the exception
 * message appended.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.dao.UserDao;

/**
 * 找回密码回调
 */
class FindPasswordCallback extends LoggingCallback {

    private final Dialog dialog;
    private final Activity activity;
    private final String password;
    private final String mobile;

    FindPasswordCallback(String traceName, Dialog dialog, Activity activity, String password, String mobile) {
        super(traceName);
        this.dialog = dialog;
        this.activity = activity;
        this.password = password;
        this.mobile = mobile;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        ToastUtil.show("找回密码异常" + ex.getMessage());
    }

    @Override
    public void onSuccess(String result) {
        dialog.dismiss();
        Gson gson = new Gson();
        AuthCodeRes vo = gson.fromJson(result, AuthCodeRes.class);
        int result_code = vo.getResult();
        if (1 == result_code) {
            //找回密码成功，更改SP和数据库的密码
            String username = PreferenceUtil.getString(activity, "username");
            if (!TextUtils.isEmpty(username)) {
                String title = PreferenceUtil.getString(activity, "title");
                User mUser = new User(username, password);
                mUser.setGamename(title);
                PreferenceUtil.put(activity, "password", password);
                UserDao userDao = new UserDao(activity);
                userDao.updateUser(mUser);
            }
            ToastUtil.show("成功找回密码!");
            // The "mobile" extra holds the stored username when there is one, else the phone
            // number used for recovery; for example, an empty stored username falls back to
            // mobile. Result code 0x460 reaches the caller's onActivityResult when this screen was
            // started for a result.
            activity.setResult(0x460, new Intent().putExtra("mobile", TextUtils.isEmpty(username) ? mobile : username));
            activity.finish();
        } else {
            ToastUtil.show(vo.getError());
        }
    }
}
