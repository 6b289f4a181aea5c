/*
 * Holds the application context for storage and hands out either the shared default store or a
 * per-class store from DataStorageFactory. initialize must run first, because both getters pass
 * the saved context on, and getPrivate names the file after the runtime class's full name.
 */
package com.quavador.aidatastorage;

import android.content.Context;

import com.quavador.aidatastorage.util.StorageUtil;

/**
 * Desc: 通用的存储
 */
public class BaseStorage {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
        StorageUtil.initialize(sContext);
    }

    public static IDataStorage getPublic() {
        return DataStorageFactory.getDefault(sContext, 2);
    }

    public IDataStorage getPrivate() {
        StorageConfig config = new StorageConfig(sContext);

        config.setType(2);
        config.setFileName(this.getClass().getName());

        return DataStorageFactory.createInstance(config);
    }

}
