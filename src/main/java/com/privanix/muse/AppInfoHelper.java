/*
 * Looks up installed-app details through the context's PackageManager: display labels, icons, and
 * the package names that have a launcher entry. Each call queries the PackageManager again, and
 * the only shared state is the Context given to the constructor.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AppInfoHelper {

    Context context;

    public AppInfoHelper(Context context) {
        this.context = context;
    }

    public String getAppLabel(String packageName) {
        // Stays empty when the package is not installed, so callers get "" rather than null.
        String appName = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        }

        return appName;
    }

    public List<String> getLauncherPackages() {
        PackageManager manager = context.getPackageManager();
        // A MAIN action with the LAUNCHER category matches the activities that appear in the
        // home-screen app list.
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> apps = manager.queryIntentActivities(main, 0);
        List<String> packageNames = new ArrayList<>();
        // An app with several launcher activities adds its package name once per activity, so the
        // list can hold duplicates.
        for (ResolveInfo app : apps) {
            packageNames.add(app.activityInfo.applicationInfo.packageName);
        }
        return packageNames;
    }

    public Drawable getAppIcon(String packageName) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package gets the app's own launcher mipmap instead of an exception.
            icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }
        return icon;

    }
}
