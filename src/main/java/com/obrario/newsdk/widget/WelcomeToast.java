package com.obrario.newsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obrario.newsdk.util.LogUtil;

import java.lang.reflect.Field;

public class WelcomeToast {

    /**
     * A top toast with the given view; the window animation is set through Toast.mTN.mParams,
     * and without it the toast keeps the default animation.
     */
    public static Toast makeToast(Context context, View view, int animStyleId) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            ((WindowManager.LayoutParams) paramsField.get(tn)).windowAnimations = animStyleId;
        } catch (Exception e) {
            LogUtil.log("WelcomeToast", "设置动画失败：" + e);
        }
        return toast;
    }
}
