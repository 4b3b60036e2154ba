/*
 * Refreshes the balance and coupon count shown in UserCenterActivity. Both outcomes clear the
 * static needReload flag, hide the two progress spinners and show kwbUpdateImage so the user can
 * retry. On a result of 1 it saves the amount and coupon sum to preferences and formats them
 * through setBalanceText. A failed request or a non-1 result marks both fields as failed in
 * orange.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.YouHuiJuanInfo;
import com.obrario.newsdk.bean.YouHuiJuanInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ToastUtil;

class UserCenterRefreshCallback extends LoggingCallback {

    final UserCenterActivity activity;

    UserCenterRefreshCallback(UserCenterActivity activity,String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // needReload is cleared even on failure, so a failed refresh does not trigger another
        // automatic reload; a retry then depends on kwbUpdateImage.
        UserCenterActivity.needReload = false;
        activity.kwbProgress.setVisibility(View.GONE);
        activity.yhqProgress.setVisibility(View.GONE);
        activity.moneyText.setText("刷新失败…");
        activity.moneyText.setTextColor(Color.parseColor("#ff7800"));
        activity.yhqCountText.setText("刷新失败…");
        activity.yhqCountText.setTextColor(Color.parseColor("#ff7800"));
        activity.kwbUpdateImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("UserCenterActivity", "刷新信息："+result);
        activity.kwbProgress.setVisibility(View.GONE);
        activity.yhqProgress.setVisibility(View.GONE);
        // The spinners are hidden and the flag is cleared before parsing, so they are reset even
        // when the result is not 1.
        UserCenterActivity.needReload = false;
        YouHuiJuanInfoRes youHuiJuanInfoRes = new Gson().fromJson(result, YouHuiJuanInfoRes.class);
        if (1 == youHuiJuanInfoRes.getResult()) {
            YouHuiJuanInfo info = youHuiJuanInfoRes.getData();
            String amount = info.getAmount();
            String yhq = info.getSum();
            // The values are saved under "amount" and "yhq" before display, so the last good
            // values stay available after this screen closes. setBalanceText receives mode 0 for
            // the balance and 1 for the coupon count.
            PreferenceUtil.put(activity,"amount",amount);
            PreferenceUtil.put(activity,"yhq",yhq);
            activity.setBalanceText(activity.moneyText, amount, 0);
            activity.setBalanceText(activity.yhqCountText, yhq, 1);
        } else {
            activity.moneyText.setText("刷新失败");
            activity.moneyText.setTextColor(Color.parseColor("#ff7800"));
            activity.yhqCountText.setText("刷新失败");
            activity.yhqCountText.setTextColor(Color.parseColor("#ff7800"));
            ToastUtil.show(youHuiJuanInfoRes.getError());
        }
        // Shown on both branches, so a retry control is visible after every completed refresh.
        activity.kwbUpdateImage.setVisibility(View.VISIBLE);
    }
}
