package com.obrario.newsdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own screens, so "back to game" can close them all at once.
 */
public class ActivityManagerUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
