/*
 * Sets up Bugly crash reporting in one static call: the app ID and the value used as the channel
 * are read from asset properties, falling back to the placeholder constants when absent. A
 * UserStrategy is then built with a crash callback, a version label and ANR and native crash
 * monitoring, and handed to CrashReport.initCrashReport, which must run last so every strategy
 * setting is in place.
 */
package com.quavador.util;

import android.content.Context;

import com.quavador.lyra.ailog.AILog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyInitialization {
    private static final String TAG = "BuglyInitialization";

    public static final String DEFAULT_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String DEFAULT_APP_KEY = "YOUR_APP_KEY";

    public static void initializeBugly(Context context, String versionName, boolean isDebug) {
        String appId = AssetsUtil.readProp(context, "ro_bugly_report_id", DEFAULT_APP_ID);
        // This value is passed to setAppChannel below, so it labels the channel in reports rather
        // than acting as a key.
        String appKey = AssetsUtil.readProp(context, "ro_aios_user_id", DEFAULT_APP_KEY);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String
                    errorMessage, String errorStack) {
                AILog.d(TAG, "CrashReport: " + errorMessage);
                // crash type 4: terminate the process shortly afterwards
                if (crashType == 4) {
                    // The exit runs on a separate thread after a 100 ms sleep so this callback can
                    // still return its map to the SDK; an interrupted sleep is ignored and the
                    // exit happens anyway.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                            System.exit(-1);
                        }
                    }, "AiosSystemExitThread").start();
                }
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        strategy.setAppChannel(appKey);
        // For example, version "1.2" with isDebug true is reported as "1.2_debug".
        strategy.setAppVersion(versionName + (isDebug ? "_debug" : ""));
        strategy.setEnableANRCrashMonitor(true);
        strategy.setEnableNativeCrashMonitor(true);
        // isDebug is also passed as the SDK's own debug flag.
        CrashReport.initCrashReport(context, appId, isDebug, strategy);
    }
}
