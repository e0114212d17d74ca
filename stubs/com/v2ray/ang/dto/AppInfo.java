// Stand-in for V2Ray's installed-app row (the V2Ray engine is not published): one app for the
// per-app proxy list; isSelected is 1 when the app is picked.
package com.v2ray.ang.dto;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private final String appName;
    private final String packageName;
    private final Drawable appIcon;
    private final boolean isSystemApp;
    private int isSelected;

    public AppInfo(String appName, String packageName, Drawable appIcon, boolean isSystemApp, int isSelected) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.isSystemApp = isSystemApp;
        this.isSelected = isSelected;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
