/*
 * Supplies running task entries as ActivityManager.RunningTaskInfo for a requested count.
 */
package com.quavador.proxy.system;

import android.app.ActivityManager;

import java.util.List;

public interface IRunningTaskInfoQuery {
	List<ActivityManager.RunningTaskInfo> getRunningTasks(int count);
}
