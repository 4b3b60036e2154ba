package com.obrario.newsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.obrario.newsdk.util.ResourceUtil;

/**
 * Help shown after every third failed registration: the service dialog with a hint above it.
 */
public class LoadingDialog extends ServiceDialog {

    public LoadingDialog(Context context) {
        super((Activity) context);
        ((TextView) findViewById(ResourceUtil.getIdId("tv_ws_msg"))).setText("注册多次失败？请确认用户名为5~20位、密码为6~20位字符，或联系客服帮您处理。");
    }
}
