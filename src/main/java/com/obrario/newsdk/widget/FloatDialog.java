package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obrario.newsdk.activity.UserCenterActivity;
import com.obrario.newsdk.util.ResourceUtil;

/**
 * The floating ball at the left screen edge after login. It takes neither focus nor outside
 * touches, so the game keeps working; a tap opens the user centre.
 */
public class FloatDialog extends Dialog {

    public FloatDialog(final Activity act) {
        super(act, ResourceUtil.getStyleId("FloatDlg"));
        setContentView(ResourceUtil.getLayoutId("widget_float"));
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        findViewById(ResourceUtil.getIdId("iv_wf_ball")).setOnClickListener(v -> act.startActivity(new Intent(act, UserCenterActivity.class)));
    }
}
