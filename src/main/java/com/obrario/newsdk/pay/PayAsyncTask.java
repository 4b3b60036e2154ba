/*
 * Runs an Alipay payment off the main thread. The order string is passed to execute, and
 * doInBackground hands it to PayTask.payV2. onPostExecute then passes the result map to
 * onPayResult on the main thread. There, the status read through PayResult picks one of the
 * listener's onSuccess, onCancel or onFail, and onStart is called just before it.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obrario.newsdk.callback.PayCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ToastUtil;

import java.util.Map;

public class PayAsyncTask extends AsyncTask {

    private final static String TAG = PayAsyncTask.class.getSimpleName();

    private PayCallback listener;

    private Activity activity;

    public PayAsyncTask(Activity activity, PayCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    protected Map<String, String> pay(String... params) {
        PayTask alipay = new PayTask(activity);
        return alipay.payV2(params[0], true);
    }

    protected void onPayResult(Map<String, String> result) {
        // onStart fires only after the payment call has returned, right before the outcome
        // callback, not when the task begins.
        listener.onStart();

        PayResult payResult = new PayResult(result);
        /**
         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultStatus = payResult.getResultStatus();
        LogUtil.log(TAG, "状态码：" + resultStatus);
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            listener.onSuccess();
        } else if(TextUtils.equals(resultStatus, "6001")){
            // 6001为用户取消
            listener.onCancel();
        }else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            ToastUtil.show("支付失败！");
            // Every status other than 9000 or 6001 shows the failure toast and is reported as a
            // failure.
            listener.onFail();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first parameter is used, and it must be a String or the cast throws a
        // ClassCastException.
        return pay((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        onPayResult((Map<String, String>) o);
    }
}
