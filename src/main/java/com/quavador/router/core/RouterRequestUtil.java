package com.quavador.router.core;

import android.content.Context;

/**
 * Starts a {@link RouterRequest} sent from the calling process.
 */
public class RouterRequestUtil {
    public static <T> RouterRequest<T> obtain(Context context) {
        return new RouterRequest<T>(ProcessUtil.getProcessName(context));
    }
}
