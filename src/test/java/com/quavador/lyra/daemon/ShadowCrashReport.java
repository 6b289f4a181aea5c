package com.quavador.lyra.daemon;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the crash-report service (a host): under Robolectric its client would reach its
 * servers and load native code, so the start records the call and sends nothing.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    public static volatile String initializedAppId;

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
        initializedAppId = appId;
    }
}
