/*
 * Handles the server's reply to a request for a signed Alipay order and turns it into the order
 * string the payment task runs. On success it cuts the reply into an unsigned body and a
 * signature, URL-encodes the signature, and starts a PayAsyncTask with the activity's pay
 * callback. On failure it closes the loading dialog and checks connectivity to pick which toast to
 * show.
 */
package com.obrario.newsdk.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.obrario.newsdk.pay.PayAsyncTask;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.TipUtil;
import com.obrario.newsdk.util.ToastUtil;

class AlipayCallback extends LoggingCallback {
    
    final RechargeActivity activity;

    AlipayCallback(RechargeActivity activity, String msg) {
        super(msg);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.loadingDialog.dismiss();
        if (NetworkUtil.isConnected(activity)) {
            ToastUtil.show("调起支付宝异常！");
        } else {
            ToastUtil.show("网络异常！");
        }
    }

    @Override
    public void onSuccess(String result) {
        TipUtil.show("调起支付宝成功！");
        // The reply must contain both "sign_type=" and "sign="; if it lacks "sign_type=", indexOf
        // returns -1 and substring throws. For "a=1&b=2&sign_type=RSA&sign=xyz", content becomes
        // "a=1&b=2" (the -1 drops the '&' before sign_type) and urlsign becomes "xyz".
        String signStr = result.trim();
        String content = signStr.substring(0, signStr.indexOf("sign_type=") - 1);
        String urlsign = signStr.substring(signStr.indexOf("sign=") + 5, signStr.length());
        try {
            urlsign = URLEncoder.encode(urlsign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The order string is rebuilt with the signature quoted and the activity's sign type
        // appended last, e.g. a=1&b=2&sign="xyz"&<sign type>.
        final String orderInfo = content + "&sign=\"" + urlsign + "\"&" + activity.getSignType();

        LogUtil.log(orderInfo);
        new PayAsyncTask(activity,activity.payCallback).execute(orderInfo);
    }
}
