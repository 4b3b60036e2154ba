// Stand-in for the Alipay SDK's PayTask: answers unpaid ("6001") unless a test set the next status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests: "9000" paid, "4000" failed; applies to the next payV2 only. */
    public static void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        nextResultStatus = "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "用户中途取消" : "订单支付失败");
        result.put("result", "");
        return result;
    }

    public String getVersion() {
        return "15.0.0-stand-in";
    }
}
