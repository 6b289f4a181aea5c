package com.quavador.proxy.customize.impl;

import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.customize.IMajorWakeUpQuery;

public class MajorWakeUpQuery {
	private static final String TAG = "MajorWakeUpQuery";
	private static IMajorWakeUpQuery sQuery;

	public static void setQuery(IMajorWakeUpQuery sQuery) {
		AILog.d(TAG, "setQuery with: sQuery = " + sQuery);

		// A null argument is ignored, so an installed query is never cleared.
		if(sQuery != null) {
			MajorWakeUpQuery.sQuery = sQuery;
		}
	}
}
