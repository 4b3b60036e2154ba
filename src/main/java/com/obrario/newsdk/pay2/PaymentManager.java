/*
 * Carries one order's details and sends the payment through JhPay, acting as its listener. pay
 * logs the order and passes the activity, channel, order id and amount in fen. JhPay answers
 * through onResult, which maps the result string onto the PayCallback.
 */
package com.obrario.newsdk.pay2;

import android.app.Activity;

import com.jhpay.sdk.JhPay;
import com.obrario.newsdk.callback.PayCallback;
import com.obrario.newsdk.util.LogUtil;

/**
 * Hands an order to the aggregated pay SDK: channel "13" WeChat, "11" UnionPay.
 * Reports like PayAsyncTask: onStart(), then onSuccess()/onCancel()/onFail().
 */
public class PaymentManager implements JhPay.Listener {

    private static final String TAG = PaymentManager.class.getSimpleName();

    private final Activity activity;
    private final PayCallback callback;
    private final String orderTime;
    private final String orderId;
    private final String goodsName;
    private final String amountFen;
    private final String body;

    public PaymentManager(Activity activity, PayCallback callback, String orderTime, String orderId,
            String goodsName, String amountFen, String body) {
        this.activity = activity;
        this.callback = callback;
        this.orderTime = orderTime;
        this.orderId = orderId;
        this.goodsName = goodsName;
        this.amountFen = amountFen;
        this.body = body;
    }

    public void pay(String channel) {
        LogUtil.log(TAG, "channel=" + channel + " order=" + orderId + " time=" + orderTime + " goods=" + goodsName
                + " fen=" + amountFen + " body=" + body);
        // Only orderId and amountFen reach JhPay. orderTime, goodsName and body appear just in the
        // log line.
        JhPay.pay(activity, channel, orderId, amountFen, this);
    }

    @Override
    public void onResult(String result) {
        LogUtil.log(TAG, "result: " + result);
        // onStart fires only when the result arrives, directly before the outcome callback, not
        // when pay begins.
        callback.onStart();
        if (JhPay.SUCCESS.equals(result)) {
            callback.onSuccess();
        } else if (JhPay.CANCEL.equals(result)) {
            callback.onCancel();
        } else {
            // Any result that is neither SUCCESS nor CANCEL, null included, counts as a failure.
            callback.onFail();
        }
    }
}
