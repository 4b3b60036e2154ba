/*
 * Takes the reply to a discount-rate query and continues into RechargeActivity whenever a reply
 * arrives, whatever its result code. The rate from the reply, or "0" when the result code is not
 * 1, is saved to the "rate" preference, kept in DiscountManager and passed as the "discount"
 * extra. A transport failure only closes the dialog and shows a toast, so the recharge screen is
 * not opened.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.RechargeActivity;
import com.obrario.newsdk.bean.DiscountResInfo;
import com.obrario.newsdk.callback.LoggingCallback;

/**
 * 优惠额度请求回调
 */
class DiscountCallback extends LoggingCallback {

    private final Dialog dialog;
    private final Activity activity;

    DiscountCallback(String traceName, Dialog dialog, Activity activity) {
        super(traceName);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        ToastUtil.show("请求失败！");
    }

    @Override
    public void onSuccess(String result) {
        dialog.dismiss();
        Gson gson = new Gson();
        DiscountResInfo resResult = gson.fromJson(result, DiscountResInfo.class);
        String rate;
        int isSuccess = resResult.getResult();
        if (1 == isSuccess) {
            // The rate stays a string throughout and is passed unchanged to preferences, memory
            // and the intent.
            rate = resResult.getData().getRate();
        } else {
            rate = "0";
        }
        //保存到SP
        PreferenceUtil.put(activity, "rate", rate);
        //保存到内存
        DiscountManager.getInstance().setRate(rate);
        Intent rechargeIntent = new Intent(activity, RechargeActivity.class);
        rechargeIntent.putExtra("discount", rate);
        activity.startActivity(rechargeIntent);
    }
}
