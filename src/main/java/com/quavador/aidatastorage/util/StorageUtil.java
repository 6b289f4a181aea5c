package com.quavador.aidatastorage.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the context of the storage module; set by BaseStorage.initialize.
 */
public class StorageUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private StorageUtil() {
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
