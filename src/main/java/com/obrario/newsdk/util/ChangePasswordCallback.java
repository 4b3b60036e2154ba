/*
 * Receives the reply to a change-password request. When the server returns result 1, the new
 * password is written to preferences and to the local user store through UserDao.updateUser. The
 * dialog is then closed, a toast is shown and PasswordChangeHandler is notified. Any other code
 * closes the dialog and shows the server's error. Transport failures close the dialog and pick a
 * toast by whether the device is online.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.dao.UserDao;

/**
 * 修改密码回调
 */
class ChangePasswordCallback extends LoggingCallback {

    private final Activity activity;
    private final String password;
    private final String username;
    private final String gameName;
    private final Dialog dialog;

    ChangePasswordCallback(String traceName, Activity activity, String password, String username, String gameName, Dialog dialog) {
        super(traceName);
        this.activity = activity;
        this.password = password;
        this.username = username;
        this.gameName = gameName;
        this.dialog = dialog;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        boolean network = NetworkUtil.isConnected(activity);
        if (!network) {
            ToastUtil.show("网络异常!");
        } else {
            ToastUtil.show("修改失败!");
        }
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        AuthCodeRes vo = gson.fromJson(result, AuthCodeRes.class);
        int result_code = vo.getResult();
        // Both stores are updated before PasswordChangeHandler.onPasswordChanged runs, so whatever
        // it triggers sees the new password in preferences and in the database.
        if (1 == result_code) {
            PreferenceUtil.put(activity, "password", password);
            // The rebuilt User pairs the new password with the username and game name captured
            // when the request was made.
            User mUser = new User(username, password);
            mUser.setGamename(gameName);
            UserDao userDao = new UserDao(activity);
            userDao.updateUser(mUser);
            dialog.dismiss();
            ToastUtil.show("修改成功！");
            PasswordChangeHandler.onPasswordChanged();
        } else {
            dialog.dismiss();
            ToastUtil.show(vo.getError());
        }
    }

}
