/*
 * Static helpers around a fixed list of runtime permissions. One helper logs every permission the
 * app requests in its manifest. The other tests whether a string is in the list. The boolean
 * returned by the logging helper depends only on whether a context was supplied, not on any grant
 * state.
 */
package com.quavador.lyra.daemon.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quavador.lyra.ailog.AILog;

import java.util.Arrays;
import java.util.List;

public class PermissionsChecker {
    private static final String TAG = "PermissionsChecker";
    /**
     * The list is fixed-size because it comes from Arrays.asList. containsDangerousPermissions
     * matches against it with equals, so a permission string must match exactly.
     */
    private static List<String> dangerousPermissions = Arrays.asList(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.PROCESS_OUTGOING_CALLS);

    /**
     * 记录应用申请的权限；仅当 context 为空时返回 false。
     *
     * @param context 应用上下文
     * @return context 非空时为 true
     */
    public static boolean hasDangerousPermissions(Context context) {
        boolean isGranted = true;
        if (context == null) {
            AILog.d(TAG, "hasDangerousPermissions: context is null");
            isGranted = false;
        } else {


            // Requested permissions are listed only on API 23 and above. On older releases the
            // method just logs and returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                    // requestedPermissions is null when the manifest declares none, so an empty
                    // array keeps the loop from throwing.
                    String[] filterPermissions = packageInfo.requestedPermissions != null ? packageInfo.requestedPermissions : new String[0];
                    for (String permission : filterPermissions) {
                        AILog.i(TAG, "hasDangerousPermissions: check " + permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package is only printed, and isGranted stays true.
                    e.printStackTrace();
                }
            }
            AILog.d(TAG, "hasDangerousPermissions: " + isGranted);
        }

        return isGranted;
    }

    /**
     * 是否是敏感权限
     *
     * @param permissions 要查询的权限
     * @return true 表示是敏感权限。
     */
    public static boolean containsDangerousPermissions(String permissions) {
        // A null argument yields false, since the list holds no null entry.
        return dangerousPermissions != null && dangerousPermissions.contains(permissions);
    }
}
