/*
 * Completes a login with an account name and password. A successful reply (result 1) saves the
 * returned UserInfo and the password to preferences and saves a User record with the game name
 * through UserDao.saveUser. It then closes the activity, runs the SDK's post-login step and
 * reports success to ApiClient.loginCallback. A rejected login shows the server's error, while a
 * transport failure reports loginFailed. Both paths reopen CommonLoginActivity and close the
 * current activity so the user can retry.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.out.KWSdk;

/***
 * 登录回调类
 */
class CommonLoginCallback extends LoggingCallback {

    private final Activity activity;
    private final String password;
    private final String username;
    private final String gameName;


    CommonLoginCallback(String traceName, Activity activity, String password, String username, String gameName) {
        super(traceName);
        this.activity = activity;
        this.password = password;
        this.username = username;
        this.gameName = gameName;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // The game-side listener learns of the failure before the login screen is relaunched.
        ApiClient.loginCallback.loginFailed();
        activity.startActivity(new Intent(activity, CommonLoginActivity.class));
        activity.finish();
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("RequestManager", "login-success---" + result);
        Gson gson = new Gson();
        RegistResInfo resResult = gson.fromJson(result, RegistResInfo.class);
        int result_code = resResult.getResult();
        if (1 == result_code) {
            UserInfo userInfo = resResult.getUserinfo();
            PreferenceUtil.saveUserInfo(activity, userInfo, password);
            //保存用户名到数据库
            User mUser = new User(username, password);
            mUser.setGamename(gameName);
            UserDao userDao = new UserDao(activity);
            userDao.saveUser(mUser);
            // After finish, the post-login step and loginSuccess still run. The name reported to
            // the game is j_username when it is non-empty, otherwise username. For example,
            // j_username "abc" wins over username "u1", while an empty j_username reports "u1".
            activity.finish();
            //执行登陆成功之后的操作
            KWSdk.getInstance().loginSuccessOperate(username);
            //判断是绑定账号还是非绑定账号
            ApiClient.loginCallback.loginSuccess(TextUtils.isEmpty(userInfo.getJ_username()) ? userInfo.getUsername() : userInfo.getJ_username(), userInfo.getUserid(), userInfo.getSessionid());
        } else {
            ToastUtil.show(resResult.getError());
            // Unlike onError, a rejected login does not call loginFailed; it only shows the
            // server's message and relaunches the login screen.
            activity.startActivity(new Intent(activity, CommonLoginActivity.class));
            activity.finish();
        }
    }
}
