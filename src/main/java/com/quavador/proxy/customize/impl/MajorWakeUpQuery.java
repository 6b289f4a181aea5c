/*
 * Keeps one process-wide IMajorWakeUpQuery in a static field; setQuery logs each call and ignores
 * null, so an earlier query stays in place.
 */
package com.quavador.proxy.customize.impl;

import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.customize.IMajorWakeUpQuery;

public class MajorWakeUpQuery {
	private static final String TAG = "MajorWakeUpQuery";
	private static IMajorWakeUpQuery sQuery;

	public static void setQuery(IMajorWakeUpQuery query) {
		AILog.d(TAG, "setQuery with: sQuery = " + query);

		if(query != null) {
			MajorWakeUpQuery.sQuery = query;
		}
	}
}
