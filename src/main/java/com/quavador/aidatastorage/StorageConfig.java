package com.quavador.aidatastorage;

import android.content.Context;

/**
 * What DataStorageFactory builds a storage from: the context, the storage type (2 =
 * SharedPreferences, the only one supported) and the file name.
 */
public class StorageConfig {

    static final String DEFAULT_FILE_NAME = "defaultStorageFile";

    private final Context context;
    private int type = 2;
    private String fileName = DEFAULT_FILE_NAME;

    public StorageConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
