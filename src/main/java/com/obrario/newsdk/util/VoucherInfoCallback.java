/*
 * Fetches voucher balances for a pending order and then opens GamePayActivity with the order's
 * name, id and price plus three balance strings. When the result code is 1 the balances come from
 * the reply's sum, amount and voucher fields. Otherwise all three are "0" and the server's error
 * is shown through TipUtil, but the payment screen still opens. A transport failure only closes
 * the dialog and shows a toast, so no payment screen appears.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.GamePayActivity;
import com.obrario.newsdk.bean.YouHuiJuanInfo;
import com.obrario.newsdk.bean.YouHuiJuanInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;

/**
 * 获取优惠券信息回调
 */
class VoucherInfoCallback extends LoggingCallback {

    private final Dialog dialog;
    private final Activity activity;
    /**
     * The order fields are not read here; they are only carried through to the payment screen as
     * extras.
     */
    private final String orderName;
    private final String orderId;
    private final String orderPrice;

    VoucherInfoCallback(String traceName, Dialog dialog, Activity activity, String orderName, String orderId, String orderPrice) {
        super(traceName);
        this.dialog = dialog;
        this.activity = activity;
        this.orderName = orderName;
        this.orderId = orderId;
        this.orderPrice = orderPrice;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        ToastUtil.show("网络异常！");
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("RequestManager", "获取优惠劵信息--" + result);
        dialog.dismiss();
        Gson gson = new Gson();
        YouHuiJuanInfoRes resResult = gson.fromJson(result, YouHuiJuanInfoRes.class);
        String yhqSum;
        String kwbSum;
        String lkfSum;
        int isSuccess = resResult.getResult();
        if (1 == isSuccess) {
            YouHuiJuanInfo mYouHuiJuanInfo = resResult.getData();
            // yhqSum comes from getSum, kwbSum from getAmount and lkfSum from getVoucher. The
            // extras keep these names, so GamePayActivity must read the same keys.
            yhqSum = mYouHuiJuanInfo.getSum();
            kwbSum = mYouHuiJuanInfo.getAmount();
            lkfSum = mYouHuiJuanInfo.getVoucher();
        } else {
            yhqSum = "0";
            kwbSum = "0";
            lkfSum = "0";//接口出错的时候默认折扣币和兑换券都没有
            TipUtil.show(resResult.getError());
        }
        // This intent is built on both the success and the fallback path, so a server-side failure
        // still leads to payment with zero balances.
        Intent gameIntent = new Intent(activity, GamePayActivity.class);
        gameIntent.putExtra("orderName", orderName);
        gameIntent.putExtra("orderId", orderId);
        gameIntent.putExtra("orderPrice", orderPrice);
        gameIntent.putExtra("yhqSum", yhqSum);//优惠券总额
        gameIntent.putExtra("kwbSum", kwbSum);//折扣币总额
        gameIntent.putExtra("lkfSum", lkfSum);//兑换券总额
        activity.startActivity(gameIntent);
    }
}
