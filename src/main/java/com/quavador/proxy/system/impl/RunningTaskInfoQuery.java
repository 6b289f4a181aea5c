/*
 * Answers which tasks are running and whether a package owns one. getRunningTasks chooses its
 * source by SDK level: on Lollipop and later it asks the IRunningTaskInfoQuery installed through
 * setQuery, where null is ignored; before Lollipop it calls ActivityManager directly. isRunning
 * and isRunningInTop both build on getRunningTasks and match a package name against each task's
 * top and base activity.
 */
package com.quavador.proxy.system.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.system.IRunningTaskInfoQuery;

import java.util.ArrayList;
import java.util.List;

public class RunningTaskInfoQuery {
	private static final String TAG = "RunningTaskInfoQuery";
	private static IRunningTaskInfoQuery sQuery;

	public static void setQuery(IRunningTaskInfoQuery getter) {
		AILog.d(TAG, "setQuery with: getter = " + getter);

		if(getter != null) {
			RunningTaskInfoQuery.sQuery = getter;
		}
	}

	/**
	 * Returns null, not an empty list, when no query is installed, whatever the SDK level, so
	 * callers must check for null.
	 */
	public static List<ActivityManager.RunningTaskInfo> getRunningTasksWithoutPermission(final int count){
		AILog.d(TAG, "getRunningTasksWithoutPermission with: size = " + count);

		List<ActivityManager.RunningTaskInfo> activityList = null;
		if(sQuery != null) {
			activityList = sQuery.getRunningTasks(count);
		} else {
			AILog.w(TAG, "getRunningTasks: sQuery is null");
		}
		return activityList;
	}

	public static List<ActivityManager.RunningTaskInfo> getRunningTasks(Context ctx, int size){
		AILog.d(TAG, "getRunningTasks with: size = " + size);
		List<ActivityManager.RunningTaskInfo> activityList = new ArrayList<>();
		AILog.i(TAG, "getRunningTaskInfo build version=" + Build.VERSION.SDK_INT);
		// From Lollipop on, the installed query is the only source; with no query the empty list
		// created above is returned.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			if(sQuery != null) {
				activityList = sQuery.getRunningTasks(size);
			} else {
				AILog.w(TAG, "getRunningTasks: sQuery is null");
			}
		}else{
			ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			// A missing ActivityManager yields an empty list instead of null.
			activityList = (am != null ? am.getRunningTasks(size) : new ArrayList<ActivityManager.RunningTaskInfo>());
		}
		return activityList;
	}

	/**
	 * Requests 100 tasks and stops at the first entry whose top or base activity belongs to
	 * packName; entries lacking either activity are logged and skipped, and a null or empty list
	 * gives false.
	 */
	public static boolean isRunning(Context context,String packName){
		boolean isAppRunning = false;
		List<ActivityManager.RunningTaskInfo> lstOfRunning = getRunningTasks(context,100);
		if (null != lstOfRunning && lstOfRunning.size() > 0) {
			for (ActivityManager.RunningTaskInfo info :lstOfRunning) {
				if (null == info || null == info.baseActivity || null == info.topActivity) {
					AILog.d(TAG, "topApp is invaild!");
				} else {
					AILog.d(TAG, "info=" + info.topActivity.getPackageName() + "," + info.baseActivity.getPackageName());
					if (info.topActivity.getPackageName().equals(packName)
							|| info.baseActivity.getPackageName().equals(packName)) {
						isAppRunning = true;
						break;
					}
				}
			}
		}
		AILog.i(TAG,packName+" is running ? " + isAppRunning);
		return isAppRunning;
	}

	public static boolean isRunningInTop(Context context,String packName){
		boolean isRunningInTop = false;
		// Requests a single task and checks only the first entry returned, so true means the first
		// listed task's top or base activity belongs to packName.
		List<ActivityManager.RunningTaskInfo> lstOfRunning = getRunningTasks(context,1);
		if (null != lstOfRunning && lstOfRunning.size() >= 1) {
			ActivityManager.RunningTaskInfo topApp = lstOfRunning.get(0);
			if (null != topApp && null != topApp.baseActivity && null != topApp.topActivity) {
				AILog.d(TAG, "topApp=" + topApp.topActivity.getPackageName() + "," + topApp.baseActivity.getPackageName());
				if (topApp.topActivity.getPackageName().equals(packName)
						|| topApp.baseActivity.getPackageName().equals(packName)) {
					isRunningInTop = true;
				}
			} else {
				AILog.d(TAG, "topApp is invaild!");
			}
		}
		AILog.i(TAG,packName+" isRunningInTop ? " + isRunningInTop);
		return isRunningInTop;
	}
}
