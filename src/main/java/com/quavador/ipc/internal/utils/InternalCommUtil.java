/*
 * Keeps one process-wide Context that init stores and getContext hands out.
 */
package com.quavador.ipc.internal.utils;

import android.content.Context;

public class InternalCommUtil {
    private static Context context;

    public static void init(final Context context) {
        InternalCommUtil.context = context;
    }

    /**
     * Throws NullPointerException until init has stored a non-null Context.
     */
    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("u should init first");
        }
        return context;
    }
}
