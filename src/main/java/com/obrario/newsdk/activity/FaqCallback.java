/*
 * Handles the reply to a customer-service or FAQ link request and opens the matching link in the
 * activity. The activity's faqType picks which URL from the reply is used; other types and non-1
 * results do nothing.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.KfAndActionResInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;

class FaqCallback extends LoggingCallback {

    final FAQActivity activity;

    FaqCallback(FAQActivity activity, String msg) {
        super(msg);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log("FAQActivity", result);
        KfAndActionResInfo info = new Gson().fromJson(result, KfAndActionResInfo.class);
        // faqType 2 opens the curl value and 4 opens the kurl value, each trimmed first; any other
        // type leaves the screen unchanged even when the request succeeds.
        if (1 == info.getResult()) {
            switch (activity.faqType) {
                case 2:
                    activity.openUrl(info.getCurl().trim());
                    break;
                case 4:
                    activity.openUrl(info.getKurl().trim());
                    break;

                default:
                    break;
            }
        }
    }
}
