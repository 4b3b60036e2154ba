/*
 * Immutable description of one share target: display name, package, launcher activity name and
 * whether sharing is allowed.
 */
package com.obrario.newsdk.bean;

public class LocalShareBean {

    private final String shareName;
    private final String packageName;
    private final String launcherActivitysName;
    private final boolean canShare;

    public LocalShareBean(String shareName, String packageName, String launcherActivitysName, boolean canShare) {
        this.shareName = shareName;
        this.packageName = packageName;
        this.launcherActivitysName = launcherActivitysName;
        this.canShare = canShare;
    }

    public String getShareName() {
        return shareName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLauncherActivitysName() {
        return launcherActivitysName;
    }

    public boolean isCanShare() {
        return canShare;
    }

    /**
     * Returns only the name, so any view that renders items through toString shows the share name.
     */
    @Override
    public String toString() {
        return shareName;
    }
}
