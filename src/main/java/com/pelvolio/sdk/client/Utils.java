/*
 * Reports whether another installed package appears to be running by combining two ActivityManager
 * checks. isAppRunning first resolves the package's uid through PackageManager, and then ORs a
 * scan of running tasks, matched by the package name of each task's base activity, with a scan of
 * running services, matched by uid.
 */
package com.pelvolio.sdk.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

class Utils {

    static boolean isAppRunning(Context context, String pkgName) {
        int uid = getPackageUid(context, pkgName);
        // getPackageUid returns -1 when the lookup fails or throws, so this check turns an unknown
        // package into false without querying ActivityManager.
        if (uid > 0) {
            boolean taskRunning = isAppRunningWithoutService(context, pkgName);
            boolean serviceRunning = isProcessRunning(context, uid);
            return taskRunning || serviceRunning;
        }
        return false;
    }

    private static boolean isAppRunningWithoutService(Context context, String pkgName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks are examined, so a matching task beyond that count is not found
        // by this check.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        if (taskList.size() > 0) {
            for (ActivityManager.RunningTaskInfo info: taskList) {
                if (info.baseActivity.getPackageName().equals(pkgName)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }

    private static int getPackageUid(Context context, String pkgName) {
        int uid = -1;
        try {
            // Any exception from this lookup, including an unknown package name, is swallowed and
            // leaves uid at -1.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if (info != null) {
                uid = info.uid;
            }
        } catch (Exception e) {
        }
        return uid;
    }

    private static boolean isProcessRunning(Context context, int uid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by uid, not package name, so a service from any package sharing
        // that uid also counts; only 20 services are listed.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = manager.getRunningServices(20);
        if (runningServiceInfoList.size() > 0) {
            for (ActivityManager.RunningServiceInfo appProcess : runningServiceInfoList) {
                if (uid == appProcess.uid) {
                    return true;
                }
            }
        }
        return false;
    }
}
