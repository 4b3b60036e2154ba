/*
 * Builds a dialog from the saved ServeNumbersInfo. With none saved it shows a placeholder and the
 * number is not clickable. Otherwise the type picks the label prefix, and a tap hands the number
 * and type to ToastUtil.openServiceContact; e.g. type "1" with 12345 shows the QQ prefix and opens
 * a QQ chat. The close button only dismisses.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

/**
 * Shows the saved service number (type "1" = QQ, else a phone number); a tap opens it.
 */
public class ServiceDialog extends Dialog {

    public ServiceDialog(final Activity act) {
        super(act, ResourceUtil.getStyleId("FloatDlg"));
        setContentView(ResourceUtil.getLayoutId("widget_service"));
        TextView numberText = (TextView) findViewById(ResourceUtil.getIdId("tv_ws_number"));
        final ServeNumbersInfo info = PreferenceUtil.getServeNumbers(act);
        if (info == null) {
            numberText.setText("暂无客服信息");
        } else {
            numberText.setText(("1".equals(info.getType()) ? "客服QQ：" : "客服电话：") + info.getQq());
            numberText.setOnClickListener(v -> ToastUtil.openServiceContact(act, info.getQq(), info.getType()));
        }
        findViewById(ResourceUtil.getIdId("bt_ws_close")).setOnClickListener(v -> dismiss());
    }
}
