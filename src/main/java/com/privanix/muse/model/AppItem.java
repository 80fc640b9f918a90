/*
 * Holds one installed app's label, package name and icon as plain mutable fields. The full
 * constructor fills all three at once, while the empty one leaves them null until the setters run.
 */
package com.privanix.muse.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app shown in the app lists: its label, package name and icon.
 */
public class AppItem {
    private String appName;
    private String packageName;
    private Drawable icon;

    public AppItem() {
    }

    public AppItem(String appName, String packageName, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the same label as getAppName, so setAppName changes what both getters report.
     */
    public String getName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
