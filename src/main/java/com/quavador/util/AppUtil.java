/*
 * Context-bound singleton for package queries. It checks whether a package is installed, opens an
 * app by launch intent or by explicit component, and checks running or foreground state from
 * ActivityManager's task list. It also stores a navigation package name that callers set.
 * getInstance keeps the context from its first call.
 */
package com.quavador.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.util.List;

public class AppUtil {

    private static final String TAG = "AppUtil";
    private static AppUtil mInstance;
    private Context mContext;
    /**
     * Empty until setNaviPkg is called. The value is only stored and returned here.
     */
    private String mNaviPkg = "";

    /**
     * 通过packageName获取本地列表应用的packageInfo
     */
    public boolean isInstalled(String packageName) {
        boolean isInstalled = false;
        // A null or empty name is reported as not installed without querying PackageManager.
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo = null;
            try {
                // getPackageInfo throws NameNotFoundException for an unknown package. The empty
                // catch leaves packageInfo null, which yields false.
                packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (packageInfo != null) {
                isInstalled = true;
            } else {
                isInstalled = false;
            }
        }
        AILog.i(TAG, packageName + " isInstalled ? " + isInstalled);
        return isInstalled;
    }

    /**
     * Open the installed application by its launch intent.
     *
     * @return true if the launch intent was started, otherwise false
     */
    public boolean openApplication(String pkgName) {
        boolean isOpen = false;
        // Requires the package to be installed and to have a launch intent.
        // getLaunchIntentForPackage returns null for a package with no launcher activity, and the
        // method then returns false.
        if (isInstalled(pkgName)) {
            if (!TextUtils.isEmpty(pkgName)) {
                AILog.i(TAG, "The package will be open : " + pkgName);
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (null != intent) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because mContext is not known to be an
                    // Activity. Starting an activity from a non-Activity context without this flag
                    // throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    isOpen = true;
                }
            }
        }
        return isOpen;
    }

    /**
     * 判断app是否处于运行状态
     */
    public boolean isRunning(String packName) {
        boolean isAppRunning = false;
        List<ActivityManager.RunningTaskInfo> lstOfRunning;
        // Scans up to 100 tasks. A package counts as running when it is the top or base activity
        // of any listed task.
        lstOfRunning = getRunningTaskInfo(100);
        if (lstOfRunning != null && lstOfRunning.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : lstOfRunning) {
                // Incomplete entries are logged and skipped, and the scan continues with the next
                // task.
                if (info == null || info.baseActivity == null || info.topActivity == null) {
                    AILog.d(TAG, "topApp is invaild!");
                } else {
                    AILog.d(TAG, "info=" + info.topActivity.getPackageName() + "," + info.baseActivity.getPackageName());
                    if (info.topActivity.getPackageName().equals(packName) || info.baseActivity.getPackageName().equals(packName)) {
                        isAppRunning = true;
                        break;
                    }
                }
            }
        }
        AILog.i(TAG, packName + " is running ? " + isAppRunning);
        return isAppRunning;
    }

    /**
     * 判断app是否处于前台
     */
    public boolean isRunningInTop(String packName) {
        boolean isRunningInTop = false;
        List<ActivityManager.RunningTaskInfo> lstOfRunning;
        // Only the first task is checked. The list is ordered most recent first, so that entry
        // stands for the foreground task.
        lstOfRunning = getRunningTaskInfo(1);
        // An empty or null list, or an incomplete first entry, leaves the result false.
        if (lstOfRunning != null && lstOfRunning.size() >= 1) {
            ActivityManager.RunningTaskInfo topApp = lstOfRunning.get(0);
            if (topApp == null || topApp.baseActivity == null || topApp.topActivity == null) {
                AILog.d(TAG, "topApp is invaild!");
            } else {
                AILog.d(TAG, "topApp=" + topApp.topActivity.getPackageName() + "," + topApp.baseActivity.getPackageName());
                if (topApp.topActivity.getPackageName().equals(packName) || topApp.baseActivity.getPackageName().equals(packName)) {
                    isRunningInTop = true;
                }
            }
        }
        AILog.i(TAG, packName + " isRunningInTop ? " + isRunningInTop);
        return isRunningInTop;
    }

    /**
     * 获取运行中的任务列表
     *
     * @param maxNum（最多返回多少个任务）
     */
    public List<ActivityManager.RunningTaskInfo> getRunningTaskInfo(int maxNum) {
        AILog.i(TAG, "getRunningTaskInfo build version=" + Build.VERSION.SDK_INT);
        List<ActivityManager.RunningTaskInfo> lstOfRunning = null;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // If the activity service is unavailable the method returns null, which both callers treat
        // as nothing running.
        if (am != null) {
            lstOfRunning = am.getRunningTasks(maxNum);
        }
        return lstOfRunning;
    }

    /**
     * 开启一个app
     */
    public void openApp(String packageName, String className) {
        // Both names must be non-null. Any failure to start, such as an unknown component, is
        // printed and ignored, and nothing is returned to report it.
        if (packageName != null && className != null) {
            try {
                ComponentName componentName = new ComponentName(packageName,
                        className);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public String getNaviPkg() {
        return mNaviPkg;
    }

    public void setNaviPkg(String pkg) {
        AILog.i(TAG, "setNaviPkg:" + pkg);
        this.mNaviPkg = pkg;
    }

    /**
     * 通过维护一个单例用于构建
     */
    private AppUtil(Context context) {
        mContext = context;

    }

    /**
     * Lazily creates the one instance, synchronized against concurrent first calls. Contexts
     * passed on later calls are ignored.
     */
    public static synchronized AppUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppUtil(context);
        }
        return mInstance;
    }
}
