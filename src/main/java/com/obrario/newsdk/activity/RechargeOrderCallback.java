/*
 * Handles the reply to a recharge order request and sends the order to the payment path chosen in
 * RechargeActivity. On a result of 1 it works out the coupon amount and the scaled price, then
 * branches on activity.payType to a WeChat, Alipay or PaymentManager flow. A failed request or a
 * non-1 result closes the loading dialog and shows a toast.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.pay2.PaymentManager;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.TipUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.WeChatPay;

class RechargeOrderCallback extends LoggingCallback {

    final RechargeActivity activity;

    RechargeOrderCallback(RechargeActivity activity, String msg) {
        super(msg);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.loadingDialog.dismiss();
        if (NetworkUtil.isConnected(activity)) {
            ToastUtil.show("获取订单异常！");
        } else {
            ToastUtil.show("网络异常！");
        }
    }

    @Override
    public void onSuccess(String result) {
        OrderInfoRes orderInfoRes = new Gson().fromJson(result, OrderInfoRes.class);
        if (1 == orderInfoRes.getResult()) {
            OrderInfo orderInfo = orderInfoRes.getUserinfo();
            // A null discount is passed as "0", so calcCoupon always receives a string.
            int consume = ToastUtil.calcCoupon(orderInfo.getPrice(), activity.discount==null?"0":activity.discount);
            // The price string must be an integer; it is multiplied by 100, e.g. "6" becomes 600,
            // and this scaled value is what the WeChat and PaymentManager branches receive. Alipay
            // gets the unscaled price string.
            int price = Integer.parseInt(orderInfo.getPrice()) * 100;
            switch (activity.payType) {
                case 14:
                    // whichWx equal to "1" goes to PaymentManager with the pay callback; any other
                    // value, including null, goes to WeChatPay.
                    TipUtil.show("1".equals(activity.whichWx)?"使用聚合微信":"使用威富通微信");
                    if ("1".equals(activity.whichWx)) {
                        //微信支付
                        PaymentManager paymentManager = new PaymentManager(activity, activity.payCallback,
                                orderInfo.getOrder_time() + "000", orderInfo.getId(), consume + "优惠券", String.valueOf(price), orderInfo.getBody());
                        paymentManager.pay("13");
                    } else {
                        WeChatPay wxPay = new WeChatPay(activity,orderInfo.getId(),consume+"优惠券",String.valueOf(price),orderInfo.getBody());
                        wxPay.pay();
                    }
                    break;
                case 20:// 支付宝
                    activity.startAlipay(consume + "优惠券", orderInfo.getPrice(), orderInfo.getBody(), orderInfo.getId());
                    LogUtil.log(RechargeActivity.TAG, "支付宝版本号：" + activity.getSdkVersion());
                    break;
                // Uses the same PaymentManager setup as the first WeChat path, but passes a
                // different channel code to pay.
                case 17:
                    PaymentManager paymentManager = new PaymentManager(activity, activity.payCallback,
                            orderInfo.getOrder_time() + "000", orderInfo.getId(), consume + "优惠券", String.valueOf(price), orderInfo.getBody());
                    paymentManager.pay("11");
                    break;
                // An unknown payType does nothing, so the loading dialog stays open in that case.
                default:
                    break;
            }
        } else {
            activity.loadingDialog.dismiss();
            ToastUtil.show(orderInfoRes.getError());
        }
    }
}
