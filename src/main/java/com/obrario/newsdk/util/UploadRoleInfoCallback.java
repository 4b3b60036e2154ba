/*
 * Turns the response to a role-info upload into RoleInfoCallback calls. A transport error, after
 * the base class handles it, becomes OnFailed with a fixed message. A reply parsed by Gson into
 * AuthCodeRes counts as success only when its result is 1; otherwise OnFailed receives the
 * server's error text.
 */
package com.obrario.newsdk.util;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;

/**
 * 上传角色信息回调类
 */
class UploadRoleInfoCallback extends LoggingCallback {

    private final RoleInfoCallback callback;

    UploadRoleInfoCallback(String traceName, RoleInfoCallback callback) {
        super(traceName);
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        callback.OnFailed("发送角色信息异常");
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        AuthCodeRes resResult = gson.fromJson(result, AuthCodeRes.class);
        int result_code = resResult.getResult();
        if (1 == result_code) {
            callback.OnSuccess();
        } else {
            callback.OnFailed(resResult.getError());
        }
    }
}
