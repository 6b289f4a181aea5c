/*
 * Writes each log line to logcat through Log.println, cutting any message longer than MAX_LENGTH
 * characters into consecutive pieces that each become their own logcat entry with the same tag and
 * level.
 */
package com.quavador.lyra.ailog.printer;

import android.util.Log;

/**
 * Prints to logcat, splitting messages longer than logcat's line limit.
 */
public class AndroidPrinter implements IPrinter {

    private static final int MAX_LENGTH = 4000;

    @Override
    public void println(int logLevel, String tag, String msg) {
        if (msg.length() <= MAX_LENGTH) {
            Log.println(logLevel, tag, msg);
            return;
        }
        // For example, 9000 characters print as [0,4000), [4000,8000) and [8000,9000); Math.min
        // caps the last piece at msg.length().
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.println(logLevel, tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
