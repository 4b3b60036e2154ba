package com.obrario.newsdk.util;

import android.os.SystemClock;

public class ClickUtil {
    private static long lastClick = Long.MIN_VALUE / 2;

    /** True (drop the tap) within 800 ms of the last accepted click. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClick;
        if (gap >= 0 && gap < 800) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
