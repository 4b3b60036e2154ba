/*
 * Handles the server's answer to an account login. A network error dismisses the progress dialog
 * and reports failure through ApiClient.loginCallback. A reply with result 1 stores the account in
 * preferences and the user database, closes the login screen and reports success. Any other result
 * only dismisses the dialog and shows the server's error, as a dialog or a toast depending on
 * errorMode.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.out.KWSdk;

/***
 * 登录回调类
 */
class AccountLoginCallback extends LoggingCallback {

    private final Activity activity;
    private final String password;
    private final String gameName;
    private final Dialog dialog;
    private final String username;
    private final int errorMode;

    AccountLoginCallback(String traceName, Activity activity, String password, String gameName, Dialog dialog, String username, int errorMode) {
        super(traceName);
        this.activity = activity;
        this.password = password;
        this.gameName = gameName;
        this.dialog = dialog;
        this.username = username;
        this.errorMode = errorMode;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        // ApiClient.loginCallback is a static field and must be assigned before the request is
        // sent.
        ApiClient.loginCallback.loginFailed();
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("RequestManager", "login-success---" + result);
        Gson gson = new Gson();
        RegistResInfo resResult = gson.fromJson(result, RegistResInfo.class);
        int isSuccess = resResult.getResult();
        if (1 == isSuccess) {
            UserInfo userInfo = resResult.getUserinfo();
            //保存账号密码到SP
            PreferenceUtil.saveUserInfo(activity, userInfo, password);
            //保存账号密码到数据库
            User mUser = new User(userInfo.getUsername(), password);
            // Tags the stored account with the game name given to the constructor.
            mUser.setGamename(gameName);
            UserDao userDao = new UserDao(activity);
            userDao.saveUser(mUser);
            dialog.dismiss();
            // The login screen is finished before the success hooks run. The SDK hook below gets
            // the username passed in, not the one from the reply.
            activity.finish();
            //执行登陆成功之后的操作
            KWSdk.getInstance().loginSuccessOperate(username);
            //判断是绑定账号还是非绑定账号
            ApiClient.loginCallback.loginSuccess(
                    TextUtils.isEmpty(userInfo.getJ_username()) ? userInfo.getUsername() : userInfo.getJ_username(),
                    userInfo.getUserid(), userInfo.getSessionid());
        } else {
            dialog.dismiss();
            // errorMode 1 shows the error in a dialog over the still-open activity. Every other
            // value uses a toast.
            if (1 == errorMode) {
                DialogUtil.showMessage(activity, resResult.getError());
            } else {
                ToastUtil.show(resResult.getError());
            }
        }
    }
}
