// Stand-in for the aggregated pay SDK (WeChat "13", UnionPay "11"): answers "cancel" (unpaid) unless a test set the next result.
package com.jhpay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class JhPay {
    public static final String SUCCESS = "success";
    public static final String CANCEL = "cancel";
    public static final String FAIL = "fail";

    private static volatile String nextResult = CANCEL;

    public interface Listener {
        /** result: SUCCESS, CANCEL or FAIL; called on the main thread. */
        void onResult(String result);
    }

    /** For tests: SUCCESS or FAIL; applies to the next pay only. */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    public static void pay(Activity activity, String channel, String orderId, String amountFen, final Listener l) {
        final String result = nextResult;
        nextResult = CANCEL;
        Log.i("JhPay", "channel " + channel + " order " + orderId + " fen " + amountFen + " -> " + result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onResult(result);
            }
        });
    }
}
