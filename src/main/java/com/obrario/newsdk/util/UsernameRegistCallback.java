/*
 * Completes registration with a chosen username and password, which also logs the user in. On
 * result 1 it saves the returned UserInfo with the password to preferences and writes a User
 * record with the game name through UserDao.saveUser. It then shows a tip, closes the dialog and
 * activity, runs the SDK post-login step and reports success to ApiClient.loginCallback. A
 * rejected registration closes the dialog, shows the server's error and notifies the optional
 * RegisterCallback. A transport failure reports loginFailed instead.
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
import com.obrario.newsdk.callback.RegisterCallback;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.out.KWSdk;

/**
 * 用户名注册回调
 */
class UsernameRegistCallback extends LoggingCallback {

    private final Activity activity;
    private final String password;
    private final String username;
    private final String gameName;
    private final Dialog dialog;
    /**
     * Nullable; checked before use.
     */
    private final RegisterCallback callback;

    UsernameRegistCallback(String traceName, Activity activity, String password, String username, String gameName, Dialog dialog, RegisterCallback callback) {
        super(traceName);
        this.activity = activity;
        this.password = password;
        this.username = username;
        this.gameName = gameName;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        boolean network = NetworkUtil.isConnected(activity);
        if (!network) {
            ToastUtil.show("网络异常!");
        } else {
            ToastUtil.show("用户名注册失败！！！！！！");
        }
        ApiClient.loginCallback.loginFailed();
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("RequestManager", "usernameRegist--" + result);
        Gson gson = new Gson();
        RegistResInfo resResult = gson.fromJson(result, RegistResInfo.class);
        int isSuccess = resResult.getResult();
        if (1 == isSuccess) {
            UserInfo userinfo = resResult.getUserinfo();
            // Both storage writes happen before the activity finishes, so both stores hold the
            // account by the time the post-login step runs.
            PreferenceUtil.saveUserInfo(activity, userinfo, password);
            User mUser = new User(username, password);
            mUser.setGamename(gameName);
            UserDao userDao = new UserDao(activity);
            userDao.saveUser(mUser);
            dialog.dismiss();
            TipUtil.show("用户名注册成功-保存了信息到SP和sd卡");
            dialog.dismiss();
            // The account name reported to the game is j_username when it is non-empty, otherwise
            // username.
            activity.finish();
            //执行登陆成功之后的操作
            KWSdk.getInstance().loginSuccessOperate(username);
            //判断是绑定账号还是非绑定账号
            ApiClient.loginCallback.loginSuccess(TextUtils.isEmpty(userinfo.getJ_username()) ? userinfo.getUsername() : userinfo.getJ_username(), userinfo.getUserid(), userinfo.getSessionid());
        } else {
            dialog.dismiss();
            ToastUtil.show(resResult.getError());
            // RegisterCallback hears only about a rejected registration; transport failures go to
            // loginFailed instead.
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
