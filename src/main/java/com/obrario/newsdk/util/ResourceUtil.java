/*
 * Looks up resource ids by name within the application's own package, one method per resource
 * type, through Resources.getIdentifier, which returns 0 for an unknown name.
 */
package com.obrario.newsdk.util;

import org.xutils.x;

public class ResourceUtil {

    /**
     * Read once when the class loads, so the xUtils application instance must be set before any
     * member of this class is first used.
     */
    public static final String packageName = x.app().getPackageName();

    /**
     * 获取布局id
     */
    public static int getLayoutId(String key) {
        return x.app().getResources().getIdentifier(key, "layout", packageName);
    }

    /**
     * 获取图片资源
     */
    public static int getDrawableId(String key) {
        return x.app().getResources().getIdentifier(key, "drawable", packageName);
    }

    /**
     * 获取style
     */
    public static int getStyleId(String key) {
        return x.app().getResources().getIdentifier(key, "style", packageName);
    }

    /**
     * 获取id
     */
    public static int getIdId(String key) {
        return x.app().getResources().getIdentifier(key, "id", packageName);
    }
}
