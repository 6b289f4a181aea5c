/*
 * Finds the calling process's name by matching Process.myPid() against the running processes that
 * ActivityManager reports, returning the first match that has a name.
 */
package com.quavador.router.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Name of the calling process, which is the router domain it serves.
 */
public class ProcessUtil {
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid && info.processName != null) {
                    return info.processName;
                }
            }
        }
        // When the service or the list is null, or no entry matches, the package name is returned
        // instead. That is the name of an app's default process.
        return context.getPackageName();
    }
}
