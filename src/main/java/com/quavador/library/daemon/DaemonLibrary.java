/*
 * Stores the Application, MaApplication and debug flag passed to initialize in static fields so
 * other code can read them through getters, each of which logs the value it returns.
 */
package com.quavador.library.daemon;

import android.app.Application;
import android.content.Context;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaApplication;

import java.util.Map;

public class DaemonLibrary {
    private static final String TAG = "DaemonLibrary";
    private static Application sApplication;
    private static MaApplication sMaApplication;
    private static boolean sIsDebug;
    public static void initialize(Application application, MaApplication maApplication, boolean isDebug) {
        sApplication = application;
        sMaApplication = maApplication;
        sIsDebug = isDebug;
    }

    public static void loadModules(String processName, Map providerMap, Map actionMap) {

    }

    /**
     * Returns null rather than throwing when initialize has not run or was given a null
     * Application.
     */
    public static Context getContext() {
        AILog.d(TAG, "getContext:" + sApplication);
        return sApplication != null ? sApplication.getApplicationContext() : null;
    }

    public static MaApplication getMaApplication() {
        AILog.d(TAG, "getMaApplication:" + sMaApplication);
        return sMaApplication;
    }

    /**
     * Stays false until initialize sets it.
     */
    public static boolean isDebug() {
        AILog.d(TAG, "isDebug:" + sIsDebug);
        return sIsDebug;
    }
}
