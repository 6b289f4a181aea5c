/*
 * Forwards log lines to AILog; debug lines use a tag with the app alias appended, e.g.
 * "AIStatistics(alias):Net", while warnings and errors use the plain "AIStatistics" tag.
 */
package com.quavador.aistatistics.utils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.util.AppInfoUtils;

public class LogUtils {

    private static final String TAG = "AIStatistics";
    private static final String HF_TAG = String.format("%s(%s)", TAG, AppInfoUtils.getAppAliasName());

    public static void d(String tag, String log) {
        AILog.d(HF_TAG +":"+ tag, log);
    }

    public static void d(String log) {
        AILog.d(HF_TAG, log);
    }

    public static void w(String log) {
        AILog.w(TAG, log);
    }
    public static void e(String log) {
        AILog.e(TAG, log);
    }
}
