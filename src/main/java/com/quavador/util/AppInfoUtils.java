/*
 * Static helpers for an app's display label and version name, read from PackageManager for this
 * app or any named package. Also holds a process-wide alias string that callers set and read. A
 * lookup of an unknown package prints the NameNotFoundException and returns null.
 */
package com.quavador.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    /**
     * Starts as null and holds whatever setAppAliasName last stored.
     */
    private static String AppAliasName = null;

    public static String getAppAliasName() {
        return AppAliasName;
    }

    public static void setAppAliasName(String appAliasName) {
        AppAliasName = appAliasName;
    }

    /**
     * Uses this app's own package name.
     */
    public static String getAppName(Context context) {
        return getAppName(context, context.getPackageName());
    }

    public static String getAppName(Context context, String pkg) {
        String appName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // loadLabel returns the application's label text and falls back to the package name
            // when none is defined.
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Uses this app's own package name.
     */
    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String pkg) {
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            // versionName is null when the package declares no version name.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
