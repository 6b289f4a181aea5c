/*
 * Holds a static ITtsTipsQuery set through setQuery, where null is ignored, and forwards tip
 * lookups by type and id to it. Lookups made before any query is set return an empty string, and
 * the one-argument form always uses the type "adapter_tips".
 */
package com.quavador.proxy.customize.impl;

import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.customize.ITtsTipsQuery;

public class TtsTipsQuery {
	private static final String TAG = "TtsTipsQuery";
	private static ITtsTipsQuery sQuery;

	public static void setQuery(ITtsTipsQuery query) {
		AILog.d(TAG, "setQuery with: query = " + query);

		if(query != null) {
			TtsTipsQuery.sQuery = query;
		}
	}


	public static String getTtsTipById(String type, String ttsId){
		AILog.d(TAG, "getTtsTipById with: type = " + type + ", ttsId = " + ttsId);

		String requestTip = "";
		if(sQuery != null) {
			requestTip = sQuery.getTtsTipById(type, ttsId);
		}

		AILog.d(TAG,"getTtsTipById: %s", requestTip);
		return requestTip;
	}

	public static String getTtsTipById(String ttsId){
		return getTtsTipById("adapter_tips", ttsId);
	}
}
