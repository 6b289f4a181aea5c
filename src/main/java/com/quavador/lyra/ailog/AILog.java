/*
 * Every public logging method funnels into println. println checks the level, formats the tag
 * through the configuration's formatter, lets interceptors drop the line by that tag, splits off a
 * trailing Throwable, formats the message, optionally appends caller frames, and writes the result
 * to every printer. initialize replaces the configuration, the printers and the level together;
 * updateLogLevel changes only the level. The shared static state is volatile.
 */
package com.quavador.lyra.ailog;

import android.util.Log;

import com.quavador.lyra.ailog.interceptor.BlackListTagsFilterInterceptor;
import com.quavador.lyra.ailog.printer.AndroidPrinter;
import com.quavador.lyra.ailog.printer.IPrinter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The app's logger. Levels are android.util.Log's; a line is printed when its level is at least
 * the current log level. Messages are String.format patterns; a Throwable as the last argument is
 * not a format value, its stack trace follows the message. Until initialize() runs, lines go to
 * logcat with every level printed.
 */
public class AILog {

    private static final int JSON_INDENT = 4;

    /**
     * This default comes from an empty Builder: tag "AILog", no caller frames, no interceptors.
     */
    private static volatile LogConfiguration sConfiguration = new LogConfiguration.Builder().build();
    private static volatile IPrinter[] sPrinters = {new AndroidPrinter()};
    /**
     * Integer.MIN_VALUE lets every Android level pass the level < sLogLevel check.
     */
    private static volatile int sLogLevel = Integer.MIN_VALUE;

    private AILog() {
    }

    public static void initialize(LogConfiguration configuration, IPrinter... printers) {
        sConfiguration = configuration;
        // An empty printer array means lines are still formatted but printed nowhere.
        sPrinters = printers;
        sLogLevel = configuration.logLevel;
    }

    public static void updateLogLevel(int logLevel) {
        // Only the threshold changes, and the next initialize overwrites it with the
        // configuration's level.
        sLogLevel = logLevel;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public static void v(String tag, String format, Object... args) {
        println(Log.VERBOSE, tag, format, args);
    }

    public static void d(String msg) {
        // With no arguments formatMessage returns the text unchanged, so a '%' in msg prints
        // literally.
        println(Log.DEBUG, null, msg);
    }

    public static void d(String tag, String format, Object... args) {
        println(Log.DEBUG, tag, format, args);
    }

    public static void i(String msg) {
        println(Log.INFO, null, msg);
    }

    public static void i(String tag, Throwable tr) {
        // The Throwable is the only argument and is split off, leaving an empty message, so the
        // line is a newline followed by the stack trace.
        println(Log.INFO, tag, "", tr);
    }

    public static void i(String tag, String format, Object... args) {
        println(Log.INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        println(Log.WARN, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        println(Log.ERROR, tag, format, args);
    }

    /**
     * Prints a JSON object or array indented, at debug level; other text as it is.
     */
    public static void json(String tag, String json) {
        // Text that does not start with { or [ after trimming, or that fails to parse, is printed
        // untrimmed. A null json reaches formatMessage as a null format with no arguments and
        // prints as "[]".
        String msg = json;
        if (json != null) {
            try {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    msg = new JSONObject(trimmed).toString(JSON_INDENT);
                } else if (trimmed.startsWith("[")) {
                    msg = new JSONArray(trimmed).toString(JSON_INDENT);
                }
            } catch (JSONException e) {
                msg = json;
            }
        }
        println(Log.DEBUG, tag, msg);
    }

    private static void println(int level, String tag, String format, Object... args) {
        // The level is checked first so a dropped line costs no formatting. For example, with the
        // level at Log.INFO (4), a d call at 3 is discarded.
        if (level < sLogLevel) {
            return;
        }
        // The configuration is read once, so the tag, interceptors and depth of one line all come
        // from the same configuration even if initialize runs meanwhile.
        LogConfiguration config = sConfiguration;
        String formattedTag = config.tagFormatter.format(config.tag, tag);
        for (BlackListTagsFilterInterceptor interceptor : config.interceptors) {
            // Interceptors see the formatted tag, not the caller's raw tag. The first rejection
            // drops the line for all printers.
            if (interceptor.reject(formattedTag)) {
                return;
            }
        }
        Throwable tr = null;
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            // For example, w(tag, "fail %s", name, e) formats with [name] only, giving "fail
            // name", and the stack trace of e follows.
            tr = (Throwable) args[args.length - 1];
            args = Arrays.copyOf(args, args.length - 1);
        }
        StringBuilder msg = new StringBuilder(formatMessage(format, args));
        if (tr != null) {
            msg.append('\n').append(Log.getStackTraceString(tr));
        }
        if (config.stackTraceDepth > 0) {
            appendCaller(msg, config.stackTraceDepth);
        }
        for (IPrinter printer : sPrinters) {
            printer.println(level, formattedTag, msg.toString());
        }
    }

    private static String formatMessage(String format, Object[] args) {
        if (format == null) {
            // A null format prints the arguments as a list, such as "[a, b]".
            return String.valueOf(Arrays.toString(args));
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            // The pattern does not fit its values: keep both readable.
            return format + " " + Arrays.deepToString(args);
        }
    }

    private static void appendCaller(StringBuilder msg, int depth) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int printed = 0;
        for (StackTraceElement element : trace) {
            // Frames inside AILog are skipped, so the first frame printed is the code that called
            // the public method.
            if (element.getClassName().equals(AILog.class.getName())) {
                continue;
            }
            msg.append("\n\tat ").append(element);
            // The loop stops after depth frames, or earlier when the trace runs out. With depth 2,
            // the caller and its caller each follow on their own "\n\tat " line.
            if (++printed >= depth) {
                break;
            }
        }
    }
}
