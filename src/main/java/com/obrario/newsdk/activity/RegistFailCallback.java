/*
 * Reacts to failed registrations in RegistActivity by counting them in activity.failCount and, on
 * some of them, hiding the keyboard and showing a loading dialog. The dialog is created on first
 * need and then reused.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.RegisterCallback;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.widget.LoadingDialog;

class RegistFailCallback implements RegisterCallback {
    
    final RegistActivity activity;

    RegistFailCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        LogUtil.log("RegistActivity", "失败" + activity.failCount + "次");
        // every third failure shows the dialog
        if (activity.failCount % 3 == 0) {
            ToastUtil.hideKeyboard(activity);
            // The dialog is created only once and stored back on the activity, so later failures
            // show the same instance.
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity);
            }
            activity.loadingDialog.show();
        }

        // The count goes up after the check, so the dialog appears when failCount is 0, 3, 6 and
        // so on at the moment of the call.
        activity.failCount++;
    }
}
