package com.quavador.ailog;

import android.util.Log;

/**
 * Logger of the speech engine client (dui.dds). A line is printed to logcat when its
 * android.util.Log level is at least the level set by setLogLevel (default: every level).
 */
public class AILog {

    private static volatile int sLogLevel = Log.VERBOSE;

    private AILog() {
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    /**
     * Logs the message followed by its arguments (byte arrays shown as text).
     */
    public static void i(String tag, String msg, Object... args) {
        StringBuilder builder = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            builder.append(' ').append(arg instanceof byte[] ? new String((byte[]) arg) : arg);
        }
        println(Log.INFO, tag, builder.toString());
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    private static void println(int level, String tag, String msg) {
        if (level >= sLogLevel) {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
