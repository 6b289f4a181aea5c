package com.quavador.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Holds the application context for code that has none at hand; set once by AICommon.init.
 */
public class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * @return the context given to init, or null before init
     */
    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    /**
     * @return whether the app is built debuggable
     */
    public static boolean isAppDebug() {
        return sContext != null
                && (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Shows a toast from any thread.
     *
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void toast(final String text, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
