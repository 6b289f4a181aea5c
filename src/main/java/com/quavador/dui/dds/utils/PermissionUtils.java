/*
 * Checks runtime permissions against the application context, choosing the check by the device API
 * level and by the app's target SDK.
 */
package com.quavador.dui.dds.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

public class PermissionUtils {
    private final Context appContext;

    public PermissionUtils(Context context) {
        // Keeps the application context so that a short-lived context passed in is not held.
        appContext = context.getApplicationContext();
    }

    /**
     * Stops at the first denied permission; with no arguments the result is false.
     */
    public boolean isAnyPermissionDenied(String... permissions) {
        boolean anyPermissionDenied = false;

        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                anyPermissionDenied = true;
                break;
            }
        }
        return anyPermissionDenied;
    }

    // Runtime permissions only exist from API 23 on; below that nothing is denied.
    private boolean isPermissionDenied(String permission) {
        boolean permissionDenied = false;

        if (Build.VERSION.SDK_INT >= 23) {
            // Apps targeting below 23 use PermissionChecker, which also takes app-op state
            // into account. Newer targets use Context.checkSelfPermission.
            if (getTargetSdkVersion(appContext) < 23) {
                permissionDenied = PermissionChecker.checkSelfPermission(appContext, permission) != PermissionChecker.PERMISSION_GRANTED;
            } else {
                permissionDenied = appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
            }
        }

        return permissionDenied;
    }

    private int getTargetSdkVersion(Context context) {
        // Stays 0 when the package lookup fails, which sends isPermissionDenied to the
        // PermissionChecker branch.
        int target = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            target = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return target;
    }
}
