/*
 * Opens a customer-service contact when a service entry is clicked, passing the entry's qq value
 * and type from the ServeNumbersInfo captured at construction to ToastUtil.openServiceContact.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.util.ToastUtil;

class ServeNumberClickListener implements View.OnClickListener {

    final BaseActivity activity;
    private final ServeNumbersInfo info;

    ServeNumberClickListener(BaseActivity activity, ServeNumbersInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.openServiceContact(activity, info.getQq(), info.getType());
    }
}
