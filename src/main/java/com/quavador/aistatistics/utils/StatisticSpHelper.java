/*
 * A single lazily created instance that keeps the name of the current write cache file and its
 * running size in the private storage obtained from BaseStorage.
 */
package com.quavador.aistatistics.utils;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aidatastorage.IDataStorage;

public class StatisticSpHelper extends BaseStorage {

    public static final String KEY_CACHE_FILE = "KEY_CACHE_FILE";

    public static final String KEY_CURRENT_CACHE_SIZE = "KEY_CURRENT_CACHE_SIZE";

    private static StatisticSpHelper mInstance = null;

    private IDataStorage mIDataStorage;

    private StatisticSpHelper() {
        mIDataStorage = getPrivate();
    }

    public static StatisticSpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new StatisticSpHelper();
        }
        return mInstance;
    }

    public String getWriteCacheFile() {
        // Returns null until a name has been stored.
        return mIDataStorage.getString(KEY_CACHE_FILE, null);
    }

    public void setWriteCacheFile(String name) {
        mIDataStorage.edit().putString(KEY_CACHE_FILE, name).apply();
    }

    public void setWriteCacheFileSize(int size) {
        mIDataStorage.edit().putInt(KEY_CURRENT_CACHE_SIZE, size).apply();
    }

    public int getWriteCacheFileSize() {
        // Defaults to 0 when nothing is stored.
        return mIDataStorage.getInt(KEY_CURRENT_CACHE_SIZE, 0);
    }

    /**
     * Read-modify-write: a stored 100 plus 50 becomes 150, and a negative size lowers the total.
     */
    public void addWriteCacheFileSize(int size) {
        setWriteCacheFileSize(getWriteCacheFileSize() + size);
    }
}
