package com.obrario.newsdk.util;

import org.xutils.x;

public class ResourceUtil {

    public static final String packageName = x.app().getPackageName();

    /**
     * 获取布局id
     */
    public static int getLayoutId(String key) {
        int layout = x.app().getResources().getIdentifier(key, "layout", packageName);
        return layout;
    }

    /**
     * 获取图片资源
     */
    public static int getDrawableId(String key) {
        int drawable = x.app().getResources().getIdentifier(key, "drawable", packageName);
        return drawable;
    }

    /**
     * 获取style
     */
    public static int getStyleId(String key) {
        int style = x.app().getResources().getIdentifier(key, "style", packageName);
        return style;
    }

    /**
     * 获取id
     */
    public static int getIdId(String key) {
        int id = x.app().getResources().getIdentifier(key, "id", packageName);
        return id;
    }
}
