/*
 * Loads the native ddsdns library and exposes native start and stop entry points.
 */
package com.quavador;

import com.quavador.ailog.AILog;

/**
 * ddsdns动态域名
 */
public class ddsdns {
    private static String TAG = "ddsdns";

    static {
        AILog.d(TAG, "before load ddsdns library");
        AILog.d(TAG, "library path = " + System.getProperty("java.library.path"));
        // Runs once during class initialization, before any start or stop call; if loading fails,
        // it throws UnsatisfiedLinkError.
        System.loadLibrary("ddsdns");
        AILog.d(TAG, "after load ddsdns library");
    }

    /**
     * @param productId 产品ID
     */
    public static native int start(String productId);

    public static native int stop();

}
