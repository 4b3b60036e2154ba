package com.obrario.newsdk.util;

import android.util.Log;

/**
 * Developer diagnostics: always logged, shown as a toast only while debug logging is on.
 */
public class TipUtil {

    public static void show(String msg) {
        Log.d("TipUtil", String.valueOf(msg));
        if (LogUtil.debug) {
            ToastUtil.show(msg);
        }
    }

    public static void showTip(String msg) {
        show(msg);
    }
}
